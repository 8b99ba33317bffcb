/*
 * Holds the booking page's state between renders. It keeps the service and day lists, the chosen
 * positions, and the formatted date and service texts. For each of three collapsible headers
 * (info, date, server) it records whether the header may expand, whether it is open and whether it
 * has data. createViewCache builds an instance whose containerViewModel names OrderBookFragment,
 * so the container knows which fragment to show.
 */
package com.dorvenia.yiqimei.module.order.ui.viewcache;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.order.ui.fragments.OrderBookFragment;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.DayViewModel;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.ServerViewModel;

import java.util.ArrayList;
import java.util.List;

public class OrderBookViewCache extends ContainerViewCache {

	public List<ServerViewModel> serverViewModels;

	public List<DayViewModel> dayViewModels;

	public String formateDateTime;

	public String formatSelectedServers;

	/**
	 * Starts as an empty list rather than null, so selected positions can be added straight away.
	 */
	public List<Integer> selectedServersPositions = new ArrayList<>();

	public int sex = 1;

	public int selectedDayPosition = 0;

	/**
	 * The three header texts are read from string resources through YQMApplication when each
	 * instance is created, so the application instance must exist by then.
	 */
	public String infoHeadText = YQMApplication.getInstance()
			.getString(R.string.text_order_booking_header_info);

	public String dateHeadText = YQMApplication.getInstance().getString(
			R.string.text_order_booking_header_date);

	public String serverHeadText = YQMApplication.getInstance().getString(
			R.string.text_order_booking_header_server);

	/**
	 * At first only the info header may expand and is open; the date and server headers start
	 * closed and locked, and no header has data yet.
	 */
	public boolean isInfoExpanedEnable = true;

	public boolean isDateExpanedEnable = false;

	public boolean isServerExpanedEnable = false;

	public boolean isInfoOpen = true;// 头部控件展开状态
	public boolean isDateOpen = false;
	public boolean isServerOpen = false;

	public boolean isInfoHasData = false;
	public boolean isDateHasData = false;
	public boolean isServerHasData = false;

	/**
	 * 客户姓名
	 */
	public String userName;

	/**
	 * 创建一个预约界面缓存ViewCache实例
	 * 
	 * @return
	 */
	public static OrderBookViewCache createViewCache() {
		OrderBookViewCache viewCache = new OrderBookViewCache();
		viewCache.containerViewModel.fragmentClazz = OrderBookFragment.class
				.getName();

		return viewCache;
	}

}
