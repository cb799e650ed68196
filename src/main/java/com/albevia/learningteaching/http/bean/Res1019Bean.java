/*
 * Holds version and system parameters read from JSON, all as strings: a platform description URL,
 * the registration red packet, the service hotline and a bank slogan.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

/**
 * Brief:检查版本、系统参数返回实体类
 */
public class Res1019Bean extends BaseBean {
	@JsonColunm(name = "error") public int error;
	@JsonColunm(name = "emsg") public String emsg;
	@JsonColunm(name = "platform_desc_url") public String platform_desc_url;
	@JsonColunm(name = "register_red_packet") public String register_red_packet;
	@JsonColunm(name = "service_hotline") public String service_hotline;
	@JsonColunm(name = "bank_slogon") public String bank_slogon;
}
