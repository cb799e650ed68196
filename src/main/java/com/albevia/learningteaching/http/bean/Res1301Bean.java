/*
 * Lists records as public JsonColunm-tagged fields on BaseBean, where list contains Res1301Bean
 * items so that the same id, no, money, status_show, type_show and create_at fields describe each
 * entry.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

import java.util.List;

public class Res1301Bean extends BaseBean {
    @JsonColunm(name = "id")
    public int id;
    @JsonColunm(name = "no")
    public String no;
    @JsonColunm(name = "money")
    public String money;
    @JsonColunm(name = "status_show")
    public String status_show;
    @JsonColunm(name = "type_show")
    public String type_show;
    @JsonColunm(name = "create_at")
    public String create_at;
    /**
     * total is stored separately from list and is not derived from the number of entries in it.
     */
    @JsonColunm(name = "total")
    public int total;
    @JsonColunm(name = "error")
    public int error;
    @JsonColunm(name = "emsg")
    public String emsg;
    @JsonColunm(name = "list")
    public List<Res1301Bean> list;
}
