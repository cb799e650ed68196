/*
 * Holds one page of news: the wrapper's ItemsBean carries the overall count and the list of
 * ListBean rows, each with a title, picture address, creation time, label and page address. Values
 * are kept as given, with no parsing or checks, and every class in the tree is Serializable.
 */
package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/news: one page of news.
 */
public class NewInfoBean implements Serializable {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * total is the number of news items over all pages.
     */
    public static class ItemsBean implements Serializable {

        /**
         * 0 when unset; compared with the number of loaded rows, it tells whether another page
         * exists.
         */
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One news item; url is the page opened in the web view, name its title.
         */
        public static class ListBean implements Serializable {

            private String name;
            private String image_url;
            /**
             * Server text, not a parsed date, so sorting by it compares characters, not times.
             */
            private String created_at;
            private String label;
            /**
             * Stored as received; nothing here checks that it is a well-formed address.
             */
            private String url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
