/*
 * Adds one int, notice_unread_total, to BaseBean beside error and emsg, each tagged with a
 * JsonColunm name equal to the field name.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

public class Res1400Bean extends BaseBean {
    @JsonColunm(name = "notice_unread_total")
    public int notice_unread_total;
    @JsonColunm(name = "error")
    public int error;
    @JsonColunm(name = "emsg")
    public String emsg;
}
