/*
 * Holds product data from JSON. The key "list" is read into the field products, which nests
 * products of this same class. A single type thus covers both the outer response with total and
 * each product.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

import java.util.List;

public class Res1201Bean extends BaseBean {

	@JsonColunm(name = "error") public int error;
	@JsonColunm(name = "emsg") public String emsg;
	/**
	 * Rates and amounts are strings, as received.
	 */
	@JsonColunm(name = "apr") public String apr;
	@JsonColunm(name = "title") public String title;
	@JsonColunm(name = "status") public int status;
	@JsonColunm(name = "id") public int id;
	/**
	 * is_experience, is_recommend and is_first are int flags taken as given from JSON.
	 */
	@JsonColunm(name = "is_experience") public int is_experience;
	@JsonColunm(name = "invest_total") public String invest_total;
	/**
	 * tags is read as a list of plain strings.
	 */
	@JsonColunm(name = "tags") public List<String> tags;
	@JsonColunm(name = "money_surplus") public String money_surplus;
	@JsonColunm(name = "term_show") public String term_show;
	@JsonColunm(name = "money_min") public String money_min;
	@JsonColunm(name = "money_surplus_rate") public String money_surplus_rate;
	@JsonColunm(name = "is_recommend") public int is_recommend;
	@JsonColunm(name = "is_first") public int is_first;
	@JsonColunm(name = "list") public List<Res1201Bean> products;
	@JsonColunm(name = "total") public int total;
}
