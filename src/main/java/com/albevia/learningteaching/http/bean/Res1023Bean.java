/*
 * Holds announcement details; the nested info object is of this same class and carries
 * update_time, title and content.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

/**
 * Brief:公告详情返回对象
 */
public class Res1023Bean extends BaseBean {
	@JsonColunm(name = "error") public int error;
	@JsonColunm(name = "emsg") public String emsg;

	@JsonColunm(name = "update_time") public String update_time;
	@JsonColunm(name = "title") public String title;
	@JsonColunm(name = "content") public String content;
	@JsonColunm(name = "info") public Res1023Bean info;
}
