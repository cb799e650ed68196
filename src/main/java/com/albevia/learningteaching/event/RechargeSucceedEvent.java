package com.albevia.learningteaching.event;

import com.albevia.learningteaching.utils.EventBusUtil;

/**
 * @describtion : 充值成功
 */
public class RechargeSucceedEvent implements EventBusUtil.IEvent {

}
