/*
 * Holds one page of study materials as a list of DataBean records, each a flat set of string
 * fields with getters and setters. Both classes are Serializable, so a page or a single record can
 * be put into an Intent or Bundle as it is.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of study materials.
 */
public class XuechengOneBean implements Serializable {

    /**
     * Null until setData is called; a page with no materials may hold an empty list or null, so
     * check both.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One study material. score is a numeric string.
     */
    public static class DataBean implements Serializable {

        /**
         * Every field is kept as a String exactly as received, and each stays null until its
         * setter is called.
         */
        private String id;
        private String url;
        private String title;
        private String img;
        /**
         * Parse before comparing or sorting; parsing a null or non-numeric value throws
         * NumberFormatException.
         */
        private String score;
        /**
         * Like downnum, a count held as text, so it needs parsing before any arithmetic.
         */
        private String browsenum;
        private String downnum;
        private String classname;
        private String seasonname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getBrowsenum() {
            return browsenum;
        }

        public void setBrowsenum(String browsenum) {
            this.browsenum = browsenum;
        }

        public String getDownnum() {
            return downnum;
        }

        public void setDownnum(String downnum) {
            this.downnum = downnum;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public String getSeasonname() {
            return seasonname;
        }

        public void setSeasonname(String seasonname) {
            this.seasonname = seasonname;
        }
    }
}
