/*
 * Registers, unregisters and posts to the default EventBus instance, which every caller shares.
 */
package com.albevia.learningteaching.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus的注册、注销与发送
 */
public class EventBusUtil {

    /**
     * 通过EventBus发送的事件
     */
    public interface IEvent {
    }

    public static void registerEvent(Object subscriber) {
        // EventBus throws if a subscriber is registered twice, so this check lets callers register
        // more than once without error.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregisterEvent(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        // Delivers to every registered subscriber that has a subscriber method for this event's
        // type.
        EventBus.getDefault().post(event);
    }
}
