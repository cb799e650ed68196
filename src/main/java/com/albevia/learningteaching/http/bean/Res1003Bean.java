/*
 * Holds the login response; the JSON key "code" is read into the int field mem_id.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

/**
 * Brief:登录接口返回的内容信息
 */
public class Res1003Bean extends BaseBean {
	@JsonColunm(name = "error") public int error;
	@JsonColunm(name = "emsg") public String emsg;
	@JsonColunm(name = "code") public int mem_id; //用户id
}
