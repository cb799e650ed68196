/*
 * Holds one postal address, either filled from a JSON object through parse or built directly from
 * a receiver, phone and detail line; being Serializable, an instance can be passed around whole.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.util.JSONTools;

import java.io.Serializable;

import org.json.JSONObject;

public class AddressBean implements Serializable {

	public String id;
	public String receiver;
	public String phone;
	public String province;
	public String city;
	public String county;
	public String detail;
	public boolean isDefault;

	public AddressBean() {
	}

	/**
	 * Region fields are set to empty strings rather than left null, while id stays null and
	 * isDefault stays false.
	 */
	public AddressBean(String person, String phone, String detail) {
		this.receiver = person;
		this.phone = phone;

		this.province = "";
		this.city = "";
		this.county = "";
		this.detail = detail;
	}

	public AddressBean(JSONObject obj) {
		parse(obj);
	}

	public void parse(JSONObject obj) {
		// A null object leaves every field as it was, so the JSON constructor then yields a bean
		// with default values.
		if (obj == null) {
			return;
		}
		this.id = JSONTools.getString(obj, "id");
		this.receiver = JSONTools.getString(obj, "receiver");
		this.phone = JSONTools.getString(obj, "phone");
		this.province = JSONTools.getString(obj, "province");
		this.city = JSONTools.getString(obj, "city");
		this.county = JSONTools.getString(obj, "county");
		this.detail = JSONTools.getString(obj, "detail");
		// The third argument, false, is the fallback handed to the helper for this flag.
		this.isDefault = JSONTools.getBoolean(obj, "isDefault", false);
	}



}
