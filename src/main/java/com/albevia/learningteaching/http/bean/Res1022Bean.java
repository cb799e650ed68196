/*
 * Holds the announcement list: a total count and list entries of this same class, each with id,
 * update_time, desc and title.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

import java.util.List;

/**
 * Brief:公告返回的实体类
 */
public class Res1022Bean extends BaseBean {
	@JsonColunm(name = "error") public int error;
	@JsonColunm(name = "emsg") public String emsg;

	@JsonColunm(name = "id") public int id;
	@JsonColunm(name = "total") public int total;
	@JsonColunm(name = "update_time") public String update_time;
	@JsonColunm(name = "desc") public String desc;
	@JsonColunm(name = "title") public String title;
	@JsonColunm(name = "list") public List<Res1022Bean> list;
}
