/*
 * Holds invite-friend data read from JSON: the link, icon URL, title and description used for an
 * invitation.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

/**
 * Brief:邀请好友接口返回实体类
 */
public class Res1021Bean extends BaseBean {
	@JsonColunm(name = "error") public int error;
	@JsonColunm(name = "emsg") public String emsg;
	@JsonColunm(name = "invite_link") public String invite_link;
	@JsonColunm(name = "icon_url") public String icon_url;
	@JsonColunm(name = "invite_desc") public String invite_desc;
	@JsonColunm(name = "invite_title") public String invite_title;
}
