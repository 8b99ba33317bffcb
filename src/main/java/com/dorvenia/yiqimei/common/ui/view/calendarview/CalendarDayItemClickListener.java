package com.dorvenia.yiqimei.common.ui.view.calendarview;

/**
 * Listener for a tap on a date in a given month page.
 */
public interface CalendarDayItemClickListener {
	/**
	 * 日历item点击事件
	 *
	 * @param monthPosition
	 *            月份位置
	 * @param datePositon
	 *            点击的日期位置
	 */
	void onDateItemClick(int monthPosition, int datePositon);
}
