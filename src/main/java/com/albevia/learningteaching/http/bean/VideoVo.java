package com.albevia.learningteaching.http.bean;

import java.io.Serializable;

/**
 * Reply of api/tencent/file/upload: the stored record of an uploaded file.
 */
public class VideoVo implements Serializable {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * id is the record's id as a numeric string.
     */
    public static class ItemsBean implements Serializable {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
