/*
 * Holds the registration response: an error code, its message and a code string.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

/**
 * Brief:注册接口返回的内容信息
 */
public class Res1002Bean extends BaseBean {
	@JsonColunm(name = "error") public int error;
	@JsonColunm(name = "emsg") public String emsg;
	@JsonColunm(name = "code") public String code;//推荐人id

}
