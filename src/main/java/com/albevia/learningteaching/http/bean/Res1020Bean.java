/*
 * Holds task data; welfare nests tasks of this same class, and reward is read as a string array.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

import java.util.List;

/**
 * @Function:获取任务接口返回的数据实体类
 */
public class Res1020Bean extends BaseBean {
	@JsonColunm(name = "error") public int error;
	@JsonColunm(name = "emsg") public String emsg;
	@JsonColunm(name = "icon_url") public String icon_url;
	@JsonColunm(name = "name") public String name;
	@JsonColunm(name = "reward") public String[] reward;
	@JsonColunm(name = "welfare") public List<Res1020Bean> welfare;
	/**
	 * accomplish is a completion flag, and action is an int code taken as given from JSON.
	 */
	@JsonColunm(name = "accomplish") public boolean accomplish;
	@JsonColunm(name = "action") public int action;
}
