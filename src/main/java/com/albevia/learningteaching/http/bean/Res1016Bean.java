/*
 * Holds message-centre entries; shortcut nests items of this same class.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

import java.util.List;

/**
 * Brief: 消息中心
 */
public class Res1016Bean extends BaseBean {
	@JsonColunm(name = "error") public int error;
	@JsonColunm(name = "emsg") public String emsg;
	@JsonColunm(name = "type") public int type;     //类型  1系统 2活动      系统、活动消息相关字段
	@JsonColunm(name = "link") public String link;  //链接
	@JsonColunm(name = "desc") public String desc;  //描述
	/**
	 * The annotation binds this field only to the key "icon_url", despite the field being named
	 * image_url.
	 */
	@JsonColunm(name = "icon_url") public String image_url;//icon_url {"有的时候返回image_url  有的时候返回icon_url"}
	@JsonColunm(name = "title") public String title;
	@JsonColunm(name = "shortcut") public List<Res1016Bean> shortcut;//客服
}
