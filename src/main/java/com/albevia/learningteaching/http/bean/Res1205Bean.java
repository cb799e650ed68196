/*
 * Gathers public JsonColunm-tagged fields on BaseBean, where member, product, red_packet and
 * protocol are all nested Res1205Bean values, so each of those objects carries the full field set,
 * with the unused part left at 0 or null.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

public class Res1205Bean extends BaseBean {
    @JsonColunm(name = "id")
    public int id;
    @JsonColunm(name = "error")
    public int error;
    @JsonColunm(name = "apr")
    public String apr;
    @JsonColunm(name = "emsg")
    public String emsg;
    @JsonColunm(name = "member")
    public Res1205Bean member;
    @JsonColunm(name = "product")
    public Res1205Bean product;
    /**
     * money_min, balance, money_max and money_incr are float values that can be compared directly,
     * while money_min_show and money_max_show are separate String fields with no link to them in
     * this class.
     */
    @JsonColunm(name = "money_min")
    public float money_min;
    @JsonColunm(name = "balance")
    public float balance;
    @JsonColunm(name = "red_packet")
    public Res1205Bean red_packet;
    @JsonColunm(name = "use_total")
    public  int use_total;
    @JsonColunm(name = "money_max")
    public float money_max;
    @JsonColunm(name = "money_max_show")
    public String money_max_show;
    @JsonColunm(name = "money_min_show")
    public String money_min_show;
    @JsonColunm(name = "term")
    public int term;
    @JsonColunm(name = "protocol")
    public Res1205Bean protocol;
    @JsonColunm(name = "title")
    public String title;
    @JsonColunm(name = "url")
    public String url;
    @JsonColunm(name = "recharge_invest")
    public String recharge_invest;
    @JsonColunm(name = "money_incr")
    public float money_incr;
}
