/*
 * Extends BaseBean with public JsonColunm-tagged fields, and list nests Res1302Bean items so the
 * outer object and each entry share one set of fields.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

import java.util.List;

public class Res1302Bean extends BaseBean {
    /**
     * id : 表id
     * no : 提现编号
     * money : 提现金额
     * create_at : 申请时间
     * bank_show : 收款银行卡
     * status_show : 提现状态状态显示
     */

    @JsonColunm(name = "id")
    public int id;
    @JsonColunm(name = "no")
    public String no;
    @JsonColunm(name = "money")
    public String money;
    @JsonColunm(name = "bank_show")
    public String bank_show;
    @JsonColunm(name = "status_show")
    public String status_show;
    @JsonColunm(name = "create_at")
    public String create_at;
    /**
     * Nothing in this class keeps total in step with the size of list, and on each list entry
     * total, error and emsg are present as fields too.
     */
    @JsonColunm(name = "total")
    public int total;
    @JsonColunm(name = "error")
    public int error;
    @JsonColunm(name = "emsg")
    public String emsg;
    @JsonColunm(name = "list")
    public List<Res1302Bean> list;

}
