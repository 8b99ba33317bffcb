/*
 * Event holding a target id and a conversation type, both set once by the constructor and exposed
 * as public mutable fields.
 */
package com.dorvenia.yiqimei.module.im.rongyun.event;

import com.dorvenia.yiqimei.common.dal.event.BaseEvent;

import io.rong.imlib.model.Conversation;

public class ConversationListItemClickEvent extends BaseEvent {

    public String targetId;
    public Conversation.ConversationType conversationType;

    public ConversationListItemClickEvent(String targetId, Conversation.ConversationType conversationType) {
        this.targetId = targetId;
        this.conversationType = conversationType;
    }
}
