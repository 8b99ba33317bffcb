/*
 * Holds the order home page's state: the order list, the days on offer with the selected day's
 * position, a cookie string, the entries of the title's menu and a flag for further news. No
 * factory here names a fragment class; createPopListViewModels only builds the menu entries.
 */
package com.dorvenia.yiqimei.module.order.ui.viewcache;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.view.ListPopupWindow;
import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.DayViewModel;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.OrderListViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单首页viewmodel
 * 
 * 
 */
public class OrderMainViewCache extends ContainerViewCache {

	public OrderListViewModel orderListViewModel;

	/**
	 * 过度日期的集合
	 */
	public List<DayViewModel> dayViewModels;

	public String cookie;

	public int selectedDayPosition;

	/**
	 * 标题右边选项的数据
	 */
	public List<ListPopupWindow.PopListItemViewModel> popListItemViewModels;

	/**
	 * 创建右上角选项的viewmodels
	 * 
	 * @return
	 */
	public static List<ListPopupWindow.PopListItemViewModel> createPopListViewModels() {
		// Returns a new list on each call, so a caller's changes never leak into the next one. The
		// two entries carry ids 0 and 1 in the order added, each with its icon and label.
		List<ListPopupWindow.PopListItemViewModel> popListItemViewModels = new ArrayList<ListPopupWindow.PopListItemViewModel>();
		popListItemViewModels.add(new ListPopupWindow.PopListItemViewModel(0,
				R.drawable.icon_order_add, "添加预约"));
		popListItemViewModels.add(new ListPopupWindow.PopListItemViewModel(1,
				R.drawable.icon_order_resttime, "休息时间"));
		return popListItemViewModels;
	}

	/**
	 * 是否有更多消息
	 */
	public boolean hasNews = false;

}
