/*
 * Holds a single string in a field named falg, read and written only through its getter and
 * setter.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;

public class ListBean implements Serializable {
   private String falg;

    public String getFalg() {
        return falg;
    }

    public void setFalg(String falg) {
        this.falg = falg;
    }
}
