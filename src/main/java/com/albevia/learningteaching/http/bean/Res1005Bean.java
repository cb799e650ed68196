/*
 * Holds the login reply's user fields as public strings, each tied to its key by @JsonColunm; only
 * message has a getter, and the others are read directly.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

/**
 * Brief:登录返回的用户信息
 */
public class Res1005Bean extends BaseBean {
		@JsonColunm(name = "token") public String token;
		@JsonColunm(name = "user_id") public String user_id;
		@JsonColunm(name = "role_id") public String role_id;
		@JsonColunm(name = "school_code") public String school_code;
		@JsonColunm(name = "brand") public String brand;
		@JsonColunm(name = "phone") public String phone;
		@JsonColunm(name = "name") public String name;
		@JsonColunm(name = "message") public String message;

		public String getMessage() {
			return message;
		}
}
