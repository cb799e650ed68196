/*
 * Holds user account details read from JSON, and implements Serializable so the object can go
 * through Java serialization.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

import java.io.Serializable;

/**
 * Brief: 用户信息
 */
public class Res1004Bean extends BaseBean implements Serializable {
	@JsonColunm(name = "error") public int error;
	@JsonColunm(name = "emsg") public String emsg;

	/**
	 * Identity and phone fields come both plain and as separate masked fields, realname_mask and
	 * cellphone_mask, each filled from its own key.
	 */
	@JsonColunm(name = "realname") public String realname;
	@JsonColunm(name = "idcard") public String idcard;
	@JsonColunm(name = "cellphone") public String cellphone;
	/**
	 * Money amounts are kept as strings, exactly as the JSON gives them.
	 */
	@JsonColunm(name = "money") public String money;
	@JsonColunm(name = "freeze_money") public String freeze_money;
	@JsonColunm(name = "profit") public String profit;
	@JsonColunm(name = "total_money") public String total_money;
	@JsonColunm(name = "total_invest") public String total_invest;
	@JsonColunm(name = "total_reward") public String total_reward;
	/**
	 * These two flags report whether a bank card and an ID card are bound.
	 */
	@JsonColunm(name = "is_bankcard_bind") public boolean is_bankcard_bind;
	@JsonColunm(name = "is_idcard_bind") public boolean is_idcard_bind;
	@JsonColunm(name = "bankcard_no") public String bankcard_no;
	@JsonColunm(name = "bankname") public String bankname;
	@JsonColunm(name = "bank_logo") public String bank_logo;
	@JsonColunm(name = "trade_password") public String trade_password;
	@JsonColunm(name = "realname_mask") public String realname_mask;
	@JsonColunm(name = "cellphone_mask") public String cellphone_mask;

}
