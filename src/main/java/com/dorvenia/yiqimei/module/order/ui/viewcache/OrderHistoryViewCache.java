/*
 * Keeps the history page's state: the month shown and its label, the dates in that month that have
 * history, the selected date's position, the order list, today's date and whether the next-month
 * tab is enabled. createViewCache only sets the container's fragment to OrderHistoryFragment.
 * Every other field keeps its Java default (null, 0 or false) until filled.
 */
package com.dorvenia.yiqimei.module.order.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.common.ui.viewmodel.DateViewModel;
import com.dorvenia.yiqimei.common.ui.viewmodel.MonthViewModel;
import com.dorvenia.yiqimei.module.order.ui.fragments.OrderHistoryFragment;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.OrderListViewModel;

import java.util.List;

/**
 * 历史订单页面
 * 
 * 
 */
public class OrderHistoryViewCache extends ContainerViewCache {

	/**
	 * 当前选中日期位置
	 */
	public int currentSelectPosition;

	/**
	 * 订单列表
	 */
	public OrderListViewModel orderListViewModel;

	/**
	 * 本月份下有历史的日期集合
	 */
	public List<DateViewModel> currentPageDateViewModels;
	
	/**
	 * 是否显示本月的本周
	 */
	public boolean isToDayWeek;
	
	public DateViewModel toDay;


	/**
	 * 点击下月标签
	 */
	public boolean nextEnable;
	
	/**
	 * 时间进度
	 */
	public String monthStr;

	public MonthViewModel currentMonthViewModel;

	/**
	 * 创建一个页面的ViewCache对象
	 * @return
	 */
	public static OrderHistoryViewCache createViewCache() {
		OrderHistoryViewCache viewCache = new OrderHistoryViewCache();
		viewCache.containerViewModel.fragmentClazz = OrderHistoryFragment.class
				.getName();
		return viewCache;
	}
}
