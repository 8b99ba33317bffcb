/*
 * Abstract UI callbacks: updateDate takes a month label, day models and the selected index, and
 * changeDay updates one day. The order list is updated as a whole or by position, and a popup menu
 * of PopListItemViewModel items is shown and dismissed.
 */
package com.dorvenia.yiqimei.module.order.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.common.ui.view.ListPopupWindow;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.DayViewModel;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.OrderViewModel;

import java.util.List;

public abstract class OrderMainUIManager extends YQMUIManager {

    public abstract void updateDate(String month, List<DayViewModel> days,int selectedPosition);

    public abstract void changeDay(DayViewModel day,int month, int day1);

    public abstract void updateOrderList(List<OrderViewModel> orderViewModels);

    public abstract void updateOrderListItem(int positon);

    public abstract void showMenu(List<ListPopupWindow.PopListItemViewModel> popListModels);

    public abstract void dissmissMenu();

}
