/*
 * Holds the startup response, filled from JSON keys named in each JsonColunm annotation. The lists
 * carousel, shortcut and income_chart hold items of this same class. One type therefore carries
 * both the top-level fields and the item fields such as icon_url, link and title, and each object
 * uses only its own subset.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

import java.util.List;

/**
 * Brief:启动页返回的错误信息信息
 */
public class Res1001Bean extends BaseBean {
		@JsonColunm(name = "interrest_rate") public int interrest_rate;
		@JsonColunm(name = "try_money") public int try_money;
		@JsonColunm(name = "income") public String income;
		@JsonColunm(name = "date") public String date;
		@JsonColunm(name = "step") public int step;
		@JsonColunm(name = "red_packet") public int red_packet;
		@JsonColunm(name = "carousel") public List<Res1001Bean> carousel;
		@JsonColunm(name = "shortcut") public List<Res1001Bean> shortcut;
		@JsonColunm(name = "income_chart") public List<Res1001Bean> income_chart;
		
		@JsonColunm(name = "icon_url") public String icon_url;
		@JsonColunm(name = "type") public int type;
		@JsonColunm(name = "link") public String link;
		@JsonColunm(name = "image_url") public String image_url;
		@JsonColunm(name = "title") public String title;
		
		@JsonColunm(name = "error") public int error;
		@JsonColunm(name = "emsg") public String emsg;
}
