/*
 * Raw payload pairing a list of dates with a list of times.
 */
package com.dorvenia.yiqimei.module.order.dal.model;

import java.util.List;

public class OrderDateTimeModel {
	public List<DateModel> dates;
	public List<TimeModel> times;
}
