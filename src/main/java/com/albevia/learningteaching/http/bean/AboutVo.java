package com.albevia.learningteaching.http.bean;

import java.io.Serializable;

/**
 * Reply of api/question/aboutus: items holds the about-us text shown by AboutInfoActivity.
 */
public class AboutVo implements Serializable {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * The about-us text, shown as is.
     */
    public static class ItemsBean implements Serializable {

        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
