/*
 * Holds fund record responses; list holds entries of this same class, and total is a count read
 * from JSON.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

import java.util.List;

/**
 * Brief:资金记录返回的实体类
 */
public class Res1013Bean extends BaseBean {
	@JsonColunm(name = "error") public int error;
	@JsonColunm(name = "emsg") public String emsg;
	@JsonColunm(name = "total") public int total;
	@JsonColunm(name = "list") public List<Res1013Bean> list;
	@JsonColunm(name = "date") public String date;
	@JsonColunm(name = "desc") public String desc;
	@JsonColunm(name = "money") public String money;
	@JsonColunm(name = "title") public String title;

	/**
	 * month and isShowDate carry no JsonColunm annotation, so JSON never fills them; isShowDate
	 * starts false.
	 */
	public String month;
	public boolean isShowDate = false;


}
