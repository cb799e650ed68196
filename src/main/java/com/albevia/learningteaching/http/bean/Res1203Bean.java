/*
 * Declares public fields on BaseBean tagged with JsonColunm names that match the field names, and
 * since product is itself a Res1203Bean the same field set is reused for the nested object, with
 * whatever is not filled at a level left null or 0.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

import java.util.List;

public class Res1203Bean extends BaseBean {
    @JsonColunm(name = "id")
    public int id;
    @JsonColunm(name = "apr")
    public String apr;
    @JsonColunm(name = "money_surplus")
    public String money_surplus;
    @JsonColunm(name = "term_show")
    public String term_show;
    @JsonColunm(name = "error")
    public int error;
    @JsonColunm(name = "emsg")
    public String emsg;
    @JsonColunm(name = "title")
    public String title;
    @JsonColunm(name = "raise_type")
    public int raise_type;
    @JsonColunm(name = "money_total")
    public String money_total;
    @JsonColunm(name = "invest_total")
    public String invest_total;
    /**
     * raise_at and sell_at are long here, while amounts such as money_total and invest_total stay
     * String.
     */
    @JsonColunm(name = "raise_at")
    public long raise_at;
    @JsonColunm(name = "sell_at")
    public long sell_at;
    @JsonColunm(name = "introduce")
    public String introduce;
    @JsonColunm(name = "interest_method_show")
    public String interest_method_show;
    @JsonColunm(name = "refund_method_show")
    public String refund_method_show;
    /**
     * borrow_materials is a list of plain String values rather than nested beans, so its entries
     * have no fields of their own.
     */
    @JsonColunm(name = "borrow_materials")
    public List<String> borrow_materials;
    @JsonColunm(name = "measures")
    public String measures;
    @JsonColunm(name = "contract_no")
    public String contract_no;
    @JsonColunm(name = "product")
    public Res1203Bean product;
    @JsonColunm(name = "source_show")
    public String source_show;
    @JsonColunm(name = "use_show")
    public String use_show;
}
