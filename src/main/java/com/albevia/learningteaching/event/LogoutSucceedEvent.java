package com.albevia.learningteaching.event;

import com.albevia.learningteaching.utils.EventBusUtil;

/**
 * @describtion : 退出登陆
 */
public class LogoutSucceedEvent implements EventBusUtil.IEvent {

}
