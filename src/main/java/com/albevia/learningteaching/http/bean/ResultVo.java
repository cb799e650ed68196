/*
 * Wraps one participant's result in a single ItemsBean that holds the scores as text, a free-text
 * content and a list of GrandlistBean grade choices. Nothing is parsed or checked, and unset
 * fields stay null.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/training/participants/info: a participant's training result and the grades to choose
 * from.
 */
public class ResultVo implements Serializable {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * total_score and test_scores are numeric strings.
     */
    public static class ItemsBean implements Serializable {

        /**
         * Parse before comparing: compared as text, "78" sorts after "100", while Integer.parseInt
         * gives 78, which is less than 100.
         */
        private String total_score;
        private String test_scores;
        /**
         * Null until set; each entry pairs a grade id with its display name, in list order.
         */
        private List<GrandlistBean> grandlist;
        /**
         * Free text, stored unchanged.
         */
        private String content;

        public String getTotal_score() {
            return total_score;
        }

        public void setTotal_score(String total_score) {
            this.total_score = total_score;
        }

        public String getTest_scores() {
            return test_scores;
        }

        public void setTest_scores(String test_scores) {
            this.test_scores = test_scores;
        }

        public List<GrandlistBean> getGrandlist() {
            return grandlist;
        }

        public void setGrandlist(List<GrandlistBean> grandlist) {
            this.grandlist = grandlist;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * A grade choice; id is a numeric string.
         */
        public static class GrandlistBean implements Serializable {

            /**
             * A string, so matching a chosen grade means "2".equals(id) or a parse, not ==, which
             * compares references.
             */
            private String id;
            private String name;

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
        }
    }
}
