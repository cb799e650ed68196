/*
 * Holds message responses; list nests entries of this same class, each with status, content, date
 * and reply.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

import java.util.List;

/**
 * Brief:消息相关返回的实体类
 */
public class Res1015Bean extends BaseBean {
	@JsonColunm(name = "error") public int error;
	@JsonColunm(name = "emsg") public String emsg;
	@JsonColunm(name = "status") public int status; 						//1已读未读
	@JsonColunm(name = "content") public String content; 				//内容
	@JsonColunm(name = "date") public String date; 						//日期
	@JsonColunm(name = "reply") public String reply; 						//客服回复
	@JsonColunm(name = "list") public List<Res1015Bean> list; //客服
}
