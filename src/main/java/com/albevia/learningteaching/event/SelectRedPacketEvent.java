/*
 * Event carrying a red packet id and its money text, posted through the shared event bus.
 */
package com.albevia.learningteaching.event;

import com.albevia.learningteaching.utils.EventBusUtil;

public class SelectRedPacketEvent implements EventBusUtil.IEvent {

    public int id;

    public String money;

    public SelectRedPacketEvent(int id, String money) {
        this.id = id;
        this.money = money;
    }
}
