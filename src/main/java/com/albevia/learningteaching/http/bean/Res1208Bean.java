/*
 * Holds public fields mapped by JsonColunm names onto BaseBean, with experience and protocol as
 * single nested Res1208Bean objects and schedules as a list of them, and any field missing at one
 * level stays 0 or null.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

import java.util.List;

public class Res1208Bean extends BaseBean {
    @JsonColunm(name = "id")
    public int id;
    @JsonColunm(name = "money")
    public String money;
    @JsonColunm(name = "apr")
    public String apr;
    /**
     * interest is a float, unlike the String amounts money and invest_total, so it is the one
     * value here ready for arithmetic without parsing.
     */
    @JsonColunm(name = "interest")
    public float interest;
    @JsonColunm(name = "term_show")
    public String term_show;
    @JsonColunm(name = "invest_total")
    public String invest_total;
    @JsonColunm(name = "date")
    public String date;
    @JsonColunm(name = "title")
    public String title;
    @JsonColunm(name = "show")
    public String show;
    @JsonColunm(name = "error")
    public int error;
    @JsonColunm(name = "emsg")
    public String emsg;
    @JsonColunm(name = "url")
    public String url;

    @JsonColunm(name = "introduce")
    public String introduce;
    @JsonColunm(name = "experience")
    public Res1208Bean experience;
    @JsonColunm(name = "protocol")
    public Res1208Bean protocol;
    @JsonColunm(name = "schedules")
    public List<Res1208Bean> schedules;
}
