/*
 * Holds one ranking row with cellphone, total reward, month reward and ranking, all as strings.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

public class Res1024BeanTop {
	@JsonColunm(name = "cellphone") public String cellphone;
	@JsonColunm(name = "total_reward") public String total_reward;
	@JsonColunm(name = "month_reward") public String month_reward;
	@JsonColunm(name = "ranking") public String ranking;
}
