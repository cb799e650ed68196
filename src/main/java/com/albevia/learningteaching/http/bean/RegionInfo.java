package com.albevia.learningteaching.http.bean;

import java.io.Serializable;

/**
 * A row of the region table as RegionDBManager reads it: a province, city or area, told apart by
 * level, under the region whose id is parent_id.
 */
public class RegionInfo implements Serializable {

    private int id;
    private String name;
    private int level;
    private int parent_id;

    public RegionInfo() {
    }

    public RegionInfo(int id, String name, int level, int parent_id) {
        this.id = id;
        this.name = name;
        this.level = level;
        this.parent_id = parent_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }
}
