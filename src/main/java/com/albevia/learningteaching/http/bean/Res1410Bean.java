/*
 * Extends BaseBean with status, title and url plus four nested Res1410Bean fields,
 * member_register, bind_bank_card, invest and protocols, each of which again carries status, title
 * and url; the nested objects also carry error, emsg and their own nested fields, which stay null
 * unless set.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

public class Res1410Bean extends BaseBean {
    @JsonColunm(name = "status")
    public int status;
    @JsonColunm(name = "title")
    public String title;
    @JsonColunm(name = "url")
    public String url;
    @JsonColunm(name = "error")
    public int error;
    @JsonColunm(name = "emsg")
    public String emsg;

    @JsonColunm(name = "member_register")
    public Res1410Bean member_register;
    @JsonColunm(name = "bind_bank_card")
    public Res1410Bean bind_bank_card;
    @JsonColunm(name = "invest")
    public Res1410Bean invest;
    @JsonColunm(name = "protocols")
    public Res1410Bean protocols;
}
