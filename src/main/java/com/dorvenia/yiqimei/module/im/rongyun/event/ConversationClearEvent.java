/*
 * Carries no fields, so subscribers react to its type alone.
 */
package com.dorvenia.yiqimei.module.im.rongyun.event;

import com.dorvenia.yiqimei.common.dal.event.BaseEvent;

public class ConversationClearEvent extends BaseEvent {

    public ConversationClearEvent() {
    }
}
