/*
 * Holds the real-name verification response: an error code and message plus bank name, real name
 * and card number.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

/**
 * Brief:实名认证数据返回实体类
 */
public class Res1011Bean extends BaseBean {
	@JsonColunm(name = "error") public int error;
	@JsonColunm(name = "emsg") public String emsg;
	@JsonColunm(name = "bank_name") public String bank_name;
	@JsonColunm(name = "realname") public String realname;
	@JsonColunm(name = "bankcard_no") public String bankcard_no;
}
