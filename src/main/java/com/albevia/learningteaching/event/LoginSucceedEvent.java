package com.albevia.learningteaching.event;

import com.albevia.learningteaching.utils.EventBusUtil;

/**
 * @describtion : 登陆成功
 */
public class LoginSucceedEvent implements EventBusUtil.IEvent {

}
