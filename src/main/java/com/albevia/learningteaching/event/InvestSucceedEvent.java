package com.albevia.learningteaching.event;

import com.albevia.learningteaching.utils.EventBusUtil;

/**
 * @describtion : 投资成功
 */
public class InvestSucceedEvent implements EventBusUtil.IEvent {

}
