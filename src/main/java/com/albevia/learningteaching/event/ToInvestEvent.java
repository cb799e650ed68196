package com.albevia.learningteaching.event;

import com.albevia.learningteaching.utils.EventBusUtil;

/**
 * @describtion : 去投资
 */
public class ToInvestEvent implements EventBusUtil.IEvent {

}
