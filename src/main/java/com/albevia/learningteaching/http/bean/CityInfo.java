package com.albevia.learningteaching.http.bean;

import java.io.Serializable;

/**
 * A province, city or area row of the bundled region database, as DBManager reads it: ids are kept
 * as the text stored in the database.
 */
public class CityInfo implements Serializable {

    private String id;
    private String name;

    /**
     * Initial letter used to sort cities; null when built without one.
     */
    private String capital;

    public CityInfo() {
    }

    public CityInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public CityInfo(String id, String name, String capital) {
        this.id = id;
        this.name = name;
        this.capital = capital;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCapital() {
        return capital;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    /**
     * The name, so pickers that show an item's text show the place name.
     */
    @Override
    public String toString() {
        return name;
    }
}
