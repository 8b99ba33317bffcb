/*
 * Abstract UI callbacks for a screen of orders by date. They set the dates, mark a selection by
 * month and date position, show a month label, fill the order list and enable the next control.
 */
package com.dorvenia.yiqimei.module.order.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.common.ui.viewmodel.DateViewModel;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.OrderViewModel;

import java.util.List;

public abstract class OrderHistoryUIManager extends YQMUIManager {

    public abstract void updateDates(List<DateViewModel> dates);

    public abstract void updateCurrentSelected(int monthPositin,int datePosition);

    public abstract void updateMonth(String monthValue);

    public abstract void updateOrderList(List<OrderViewModel> visitViewModels);

    public abstract void setNextEnable(boolean isEnable);
}
