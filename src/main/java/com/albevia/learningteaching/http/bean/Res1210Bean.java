/*
 * Declares public JsonColunm-tagged fields on BaseBean, where list holds further Res1210Bean
 * items, so the outer object and each item share fields such as id, money and expire_at.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

import java.util.List;

public class Res1210Bean extends BaseBean {
    @JsonColunm(name = "id")
    public int id;
    @JsonColunm(name = "money")
    public String money;
    @JsonColunm(name = "list")
    public List<Res1210Bean> list;
    @JsonColunm(name = "expire_at")
    public String expire_at;
    @JsonColunm(name = "method_show")
    public String method_show;
    @JsonColunm(name = "rules")
    public String rules;
    /**
     * total is an int held apart from list, and nothing in this class ties it to list.size().
     */
    @JsonColunm(name = "total")
    public int total;
    @JsonColunm(name = "error")
    public int error;
    @JsonColunm(name = "emsg")
    public String emsg;
}
