/*
 * Holds one referred user's cellphone, investment term, investment price and reward, all as
 * strings; unlike most beans here, it does not extend BaseBean.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

public class Res1024BeanMyuser {
	@JsonColunm(name = "cellphone") public String cellphone;
	@JsonColunm(name = "investment_term") public String investment_term;
	@JsonColunm(name = "investment_price") public String investment_price;
	@JsonColunm(name = "reward") public String reward;
}
