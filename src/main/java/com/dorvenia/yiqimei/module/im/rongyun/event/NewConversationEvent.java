/*
 * Event holding a single integer count, set by its constructor and stored without any range check.
 */
package com.dorvenia.yiqimei.module.im.rongyun.event;

import com.dorvenia.yiqimei.common.dal.event.BaseEvent;

public class NewConversationEvent extends BaseEvent {

    public int count;

    public NewConversationEvent(int count) {
        this.count = count;
    }
}
