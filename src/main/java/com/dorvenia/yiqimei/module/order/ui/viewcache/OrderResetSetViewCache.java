/*
 * Holds the rest-time setting page's state: the calendar model, all valid dates, the period labels
 * with the chosen index, and whether the period picker is shown, which is false at first.
 * createViewCache names OrderResetSetFragment as the container's fragment and leaves the lists
 * null until filled.
 */
package com.dorvenia.yiqimei.module.order.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.view.calendarview.CalendarViewModel;
import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.common.ui.viewmodel.DateViewModel;
import com.dorvenia.yiqimei.module.order.ui.fragments.OrderResetSetFragment;

import java.util.List;

/**
 * 休息时间设置
 * 
 * 
 */
public class OrderResetSetViewCache extends ContainerViewCache {

	public CalendarViewModel calendarViewModel;

	/**
	 * 所有的有效日期的集合
	 */
	public List<DateViewModel> allDates;

	/**
	 * 每期的集合
	 */
	public List<String> resetWeekStrs;

	/**
	 * 选中的期
	 */
	public int looperSelected;

	public boolean isShowLooperPicker = false;

	/**
	 * 创建一个休息时间设置页面ViewCache
	 * 
	 * @return
	 */
	public static OrderResetSetViewCache createViewCache() {
		OrderResetSetViewCache viewCache = new OrderResetSetViewCache();
		viewCache.containerViewModel.fragmentClazz = OrderResetSetFragment.class
				.getName();
		return viewCache;
	}
}
