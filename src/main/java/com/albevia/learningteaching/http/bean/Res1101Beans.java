/*
 * Holds one bank's logo, name and code, without the error and emsg fields.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

public class Res1101Beans extends BaseBean {
	@JsonColunm(name = "bank_logo") public String bank_logo;
	@JsonColunm(name = "bank_name") public String bank_name;
	@JsonColunm(name = "bank_code") public String bank_code;
}
