/*
 * Describes one calendar day for the booking pickers: raw year, month and day strings with their
 * index values, several preformatted labels, the day's time slots, its list position and its
 * selection state. Two instances are equal when yearIndex, monthIndex and dayOfMonthIndex all
 * match, whatever their labels, slots or selection.
 */
package com.dorvenia.yiqimei.module.order.ui.viewmodel;

import com.dorvenia.yiqimei.common.ui.viewmodel.BaseViewModel;

import java.util.List;

/**
 * 年月日时分秒实体
 * 
 * 
 */
public class DayViewModel extends BaseViewModel {

	public String year;
	public int yearIndex;
	public String month;
	public int monthIndex;
	public String day;
	public int dayOfMonthIndex;

	/**
	 * 周几
	 */
	public String week;

	/**
	 * 格式化过后 用来显示的日期 xx年xx月
	 */
	public String formatData;

	/**
	 * 第二个参数
	 */
	public String formatData2;

	/**
	 * 格式化过后，用来显示的日期 mm/dd
	 */
	public String formatMDDate;

	/**
	 * 格式化过后 用来显示的周XX
	 */
	public String formatWeek;

	/**
	 * 用来标记已预订时间的日期
	 */
	public List<TimeViewModel> timeViewModels;

	/**
	 * 日期在日期集合中的位置
	 */
	public int position;

	/**
	 * 是否选中
	 */
	public boolean isSelected;

	/**
	 * 是否是当前日期
	 */
	public boolean isCurrentDay;

	/**
	 * 选中的时间的位置
	 */
	public int selectedTimePosition = -1;

	@Override
	public boolean equals(Object o) {
		// Only the three index fields decide equality; for example two models both with indexes
		// 2024, 5 and 1 are equal even if one is selected and the other is not.
		if (o instanceof DayViewModel) {
			DayViewModel dayViewModel = (DayViewModel) o;
			return dayViewModel.yearIndex == yearIndex
					&& dayViewModel.monthIndex == monthIndex
					&& dayViewModel.dayOfMonthIndex == dayOfMonthIndex;
		} else {
			return super.equals(o);
		}
	}
}
