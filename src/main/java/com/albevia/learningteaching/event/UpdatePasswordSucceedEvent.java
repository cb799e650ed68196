package com.albevia.learningteaching.event;

import com.albevia.learningteaching.utils.EventBusUtil;

/**
 * @describtion : 修改密码方法
 */
public class UpdatePasswordSucceedEvent implements EventBusUtil.IEvent {

}
