/*
 * Holds the asset screen response. The nested asset and profit objects are of this same class. One
 * type thus covers the outer response and both inner groups, and each object fills only the fields
 * its JSON part carries.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

/**
 * Brief: 我的资产界面返回实体类
 */
public class Res1012Bean extends BaseBean {
	@JsonColunm(name = "error") public int error;
	@JsonColunm(name = "emsg") public String emsg;

	/**
	 * All amounts are strings, as received.
	 */
	@JsonColunm(name = "total_money") public String total_money;
	@JsonColunm(name = "pending_money") public String pending_money;
	@JsonColunm(name = "commission_profit") public String commission_profit;
	@JsonColunm(name = "other_profit") public String other_profit;
	@JsonColunm(name = "pending_profit") public String pending_profit;
	@JsonColunm(name = "total_profit") public String total_profit;
	@JsonColunm(name = "money") public String money;
	@JsonColunm(name = "freeze_money") public String freeze_money;
	@JsonColunm(name = "total_reward") public String total_reward;
	@JsonColunm(name = "reward_profit") public String reward_profit;
	@JsonColunm(name = "extra_profit") public String extra_profit;
	@JsonColunm(name = "regular_profit") public String regular_profit;
	@JsonColunm(name = "asset") public Res1012Bean asset;
	@JsonColunm(name = "profit") public Res1012Bean profit;
}
