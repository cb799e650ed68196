/*
 * Extends BaseBean with JsonColunm-tagged public fields, where list holds Res1401Bean items that
 * reuse id, title, content and create_at, while total is a separate int not derived from list.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

import java.util.List;

public class Res1401Bean extends BaseBean {
    @JsonColunm(name = "id")
    public int id;
    @JsonColunm(name = "title")
    public String title;
    @JsonColunm(name = "content")
    public String content;
    @JsonColunm(name = "create_at")
    public String create_at;
    @JsonColunm(name = "total")
    public int total;
    @JsonColunm(name = "error")
    public int error;
    @JsonColunm(name = "emsg")
    public String emsg;
    @JsonColunm(name = "list")
    public List<Res1401Bean> list;
}
