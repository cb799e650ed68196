package com.albevia.learningteaching.event;

import com.albevia.learningteaching.utils.EventBusUtil;

/**
 * 空事件
 */
public class NullEvent implements EventBusUtil.IEvent {

}
