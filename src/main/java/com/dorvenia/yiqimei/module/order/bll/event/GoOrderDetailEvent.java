/*
 * Event carrying a single ExtParams value; it adds no behavior to BaseEvent.
 */
package com.dorvenia.yiqimei.module.order.bll.event;

import com.dorvenia.yiqimei.common.dal.event.BaseEvent;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;

public class GoOrderDetailEvent extends BaseEvent {
    public YQMDefaultModel.ExtParams extParams;
}
