/*
 * Maps a record to public JsonColunm-tagged fields on BaseBean, with product a nested Res1204Bean
 * and list a List of Res1204Bean, so the top level, the product and each list item share one type.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

import java.util.List;

public class Res1204Bean extends BaseBean {
    @JsonColunm(name = "id")
    public int id;
    @JsonColunm(name = "money_invest")
    public String money_invest;
    @JsonColunm(name = "cellphone")
    public String cellphone;
    @JsonColunm(name = "create_at")
    public String create_at;
    @JsonColunm(name = "error")
    public int error;
    @JsonColunm(name = "emsg")
    public String emsg;
    /**
     * total_invest and total are int while money_invest and money are String, so the counts can be
     * used as numbers directly but the amounts need parsing first.
     */
    @JsonColunm(name = "total_invest")
    public int total_invest;
    @JsonColunm(name = "total")
    public int total;
    @JsonColunm(name = "product")
    public Res1204Bean product;
    @JsonColunm(name = "apr")
    public String apr;
    @JsonColunm(name = "money")
    public String money;
    @JsonColunm(name = "title")
    public String title;
    @JsonColunm(name = "surname")
    public String surname;
    @JsonColunm(name = "list")
    public List<Res1204Bean> list;
}
