package com.albevia.learningteaching.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/teachingmaterial/order/mobile/statistics: the number of orders in each state, in the
 * order of the order tabs.
 */
public class OrderAllVo implements Serializable {

    private List<Integer> items;

    public List<Integer> getItems() {
        return items;
    }

    public void setItems(List<Integer> items) {
        this.items = items;
    }
}
