/*
 * Event for a received push message about a new comment on a barber's skills; it only passes its
 * four arguments on to MessageReceiveEvent.
 */
package com.dorvenia.yiqimei.module.me.bll.event;

import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.module.im.xinge.event.MessageReceiveEvent;

/**
 * 类描述：有美容师对你的美容技能进行评论
 */
public class NewBarberCommentEvent extends MessageReceiveEvent {
    public NewBarberCommentEvent(YQMDefaultModel.ExtParams params, String customContent, String title, String content) {
        super(params, customContent, title, content);
    }
}
