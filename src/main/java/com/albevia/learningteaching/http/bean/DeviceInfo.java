/*
 * Carries device details in public fields, each tagged with a JsonColunm name identical to the
 * field name; network and platform are ints, and the rest are strings.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.json.JsonColunm;

public class DeviceInfo
{
    @JsonColunm(name = "imei")
    public String imei;
    @JsonColunm(name = "mac")
    public String mac;

    @JsonColunm(name = "network")
    public int network;
    @JsonColunm(name = "platform")
    public int platform;

    @JsonColunm(name = "mob_version")
    public String mob_version;

    @JsonColunm(name = "model")
    public String model;

    @JsonColunm(name = "country")
    public String country;

    @JsonColunm(name = "language")
    public String language;



}
