package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

import java.util.List;

/**
 * Describes a record through public JsonColunm-tagged fields on BaseBean and reuses its own type
 * for nesting. invest_term, invest_term3 and invest_term12 are three separate Res1207Bean objects,
 * and list holds further Res1207Bean entries. Each nested instance has every field, and those not
 * present at its level stay 0 or null.
 */
public class Res1207Bean extends BaseBean {
    @JsonColunm(name = "id")
    public int id;
    @JsonColunm(name = "title")
    public String title;
    @JsonColunm(name = "status")
    public int status;
    @JsonColunm(name = "status_show")
    public String status_show;
    @JsonColunm(name = "money_total")
    public String money_total;
    @JsonColunm(name = "invest_money")
    public String invest_money;
    @JsonColunm(name = "repayment_rate")
    public int repayment_rate;
    /**
     * repayment_cycle is a primitive int array, not a List, so its length is fixed once it is
     * assigned and it stays null when absent.
     */
    @JsonColunm(name = "repayment_cycle")
    public int[] repayment_cycle;
    @JsonColunm(name = "apr")
    public String apr;
    @JsonColunm(name = "invest_rate")
    public int invest_rate;
    @JsonColunm(name = "invest_term")
    public Res1207Bean invest_term;
    @JsonColunm(name = "invest_term3")
    public Res1207Bean invest_term3;
    @JsonColunm(name = "invest_term12")
    public Res1207Bean invest_term12;
    @JsonColunm(name = "interest_start_show")
    public String interest_start_show;
    /**
     * sell_at and full_at are String here, whereas other beans in this package declare sell_at as
     * long, so values of these fields cannot be assigned from one bean type to the other without
     * conversion.
     */
    @JsonColunm(name = "sell_at")
    public String sell_at;
    @JsonColunm(name = "full_at")
    public String full_at;
    @JsonColunm(name = "wait_capital")
    public String wait_capital;
    @JsonColunm(name = "wait_profit")
    public String wait_profit;
    @JsonColunm(name = "receive_profit")
    public String receive_profit;
    @JsonColunm(name = "interest_day")
    public String interest_day;
    @JsonColunm(name = "interest_money")
    public String interest_money;
    @JsonColunm(name = "total_num")
    public String total_num;
    @JsonColunm(name = "list")
    public List<Res1207Bean> list;
    @JsonColunm(name = "total")
    public int total;
    @JsonColunm(name = "error")
    public int error;
    @JsonColunm(name = "emsg")
    public String emsg;
}
