/*
 * Holds complaint and suggestion messages: a total count and a list of entries of this same class,
 * each with link, desc, image_url and title.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

import java.util.List;

/**
 * @Function:投诉建议消息返回实体类
 */
public class Res1017Bean extends BaseBean {
	@JsonColunm(name = "error") public int error;
	@JsonColunm(name = "emsg") public String emsg;

	@JsonColunm(name = "total") public int total;
	@JsonColunm(name = "link") public String link;
	@JsonColunm(name = "desc") public String desc;
	@JsonColunm(name = "image_url") public String image_url;
	@JsonColunm(name = "title") public String title;
	@JsonColunm(name = "list") public List<Res1017Bean> list;
}
