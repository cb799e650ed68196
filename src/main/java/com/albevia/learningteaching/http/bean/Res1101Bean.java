/*
 * Holds the bank binding response; list nests banks of this same class, each with name, logo and
 * code.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

import java.util.List;

/**
 * Brief:绑定银行返回实体类
 */
public class Res1101Bean extends BaseBean {


	@JsonColunm(name = "error") public int error;
	@JsonColunm(name = "emsg") public String emsg;
	@JsonColunm(name = "bank_name") public String bank_name;
	@JsonColunm(name = "bank_logo") public String bank_logo;
	@JsonColunm(name = "bank_code") public String bank_code;
	@JsonColunm(name = "list") public List<Res1101Bean> list;



}
