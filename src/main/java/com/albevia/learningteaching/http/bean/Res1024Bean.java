/*
 * Holds the referral screen response, filled from JSON through JsonColunm annotations. agenter_top
 * holds Res1024BeanTop ranking rows. list, myuser1 and myuser2 hold entries of this same class,
 * not Res1024BeanMyuser or Res1024BeanMyuser2. Each nested entry therefore fills only fields such
 * as cellphone, investment_price, investment_term and reward.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

import java.util.List;

/**
 * Brief:我的推荐界面实体类
 */
public class Res1024Bean extends BaseBean {

	@JsonColunm(name = "error") public int error;
	@JsonColunm(name = "emsg") public String emsg;
	@JsonColunm(name = "cellphone") public String cellphone;
	/**
	 * Counts and rewards are kept as strings, as received; only total is an int.
	 */
	@JsonColunm(name = "user2_total") public String user2_total;
	@JsonColunm(name = "user1_total") public String user1_total;
	@JsonColunm(name = "commission_reward") public String commission_reward;
	@JsonColunm(name = "awesome_reward") public String awesome_reward;
	@JsonColunm(name = "total_awesome_reward") public String total_awesome_reward;
	@JsonColunm(name = "first_reward") public String first_reward;
	@JsonColunm(name = "two_reward") public String two_reward;
	@JsonColunm(name = "cert_reward") public String cert_reward;
	@JsonColunm(name = "total_reward") public String total_reward;
	@JsonColunm(name = "reward") public String reward;
	@JsonColunm(name = "total_commission_reward") public String total_commission_reward;
	@JsonColunm(name = "invitation") public String invitation;
	@JsonColunm(name = "total") public int total;
	@JsonColunm(name = "investment_price") public String investment_price;
	@JsonColunm(name = "investment_term") public String investment_term;
	@JsonColunm(name = "agenter_top") public List<Res1024BeanTop> agenter_top;
	@JsonColunm(name = "list") public List<Res1024Bean> list;
	@JsonColunm(name = "myuser1") public List<Res1024Bean> myuser1;
	@JsonColunm(name = "myuser2") public List<Res1024Bean> myuser2;
}
