/*
 * Event wrapping one converted OrderViewModel, which is set once through the constructor and
 * exposed as a public field.
 */
package com.dorvenia.yiqimei.module.order.bll.event;

import com.dorvenia.yiqimei.common.dal.event.BaseEvent;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.OrderViewModel;

public class NewOrderEvent extends BaseEvent {
    public OrderViewModel orderViewModel;
    public NewOrderEvent(OrderViewModel orderViewModel) {
        this.orderViewModel = orderViewModel;
    }
}
