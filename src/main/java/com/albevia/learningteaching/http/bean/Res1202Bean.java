/*
 * Holds one data shape as public fields on BaseBean, each tagged with a JsonColunm name equal to
 * its own field name. The class nests itself: product is a single Res1202Bean, while incomes and
 * schedules are lists of Res1202Bean, so one type serves the outer object, the product and each
 * list entry. Any field not set at a given level keeps its Java default, 0 for numbers and null
 * for strings, lists and objects.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

import java.util.List;

public class Res1202Bean extends BaseBean {
    @JsonColunm(name = "id")
    public int id;
    @JsonColunm(name = "apr")
    public String apr;
    @JsonColunm(name = "money_surplus")
    public String money_surplus;
    @JsonColunm(name = "money_surplus_rate")
    public String money_surplus_rate;
    @JsonColunm(name = "term_show")
    public String term_show;
    @JsonColunm(name = "incomes")
    public List<Res1202Bean> incomes;
    @JsonColunm(name = "schedules")
    public List<Res1202Bean> schedules;
    @JsonColunm(name = "income_tip")
    public String income_tip;
    @JsonColunm(name = "money_min")
    public String money_min;
    @JsonColunm(name = "error")
    public int error;
    @JsonColunm(name = "emsg")
    public String emsg;
    @JsonColunm(name = "title")
    public String title;
    @JsonColunm(name = "raise_type")
    public int raise_type;
    @JsonColunm(name = "show")
    public String show;
    @JsonColunm(name = "money_total")
    public String money_total;
    @JsonColunm(name = "invest_total")
    public String invest_total;
    /**
     * raise_at, sell_at and shelve_at are long, unlike the String amounts above, so they can be
     * compared or ordered as numbers with no parsing step.
     */
    @JsonColunm(name = "raise_at")
    public long raise_at;
    @JsonColunm(name = "sell_at")
    public long sell_at;
    @JsonColunm(name = "shelve_at")
    public long shelve_at;
    @JsonColunm(name = "product")
    public Res1202Bean product;
    @JsonColunm(name = "interest")
    public float  interest;
    @JsonColunm(name = "date")
    public String date;
}
