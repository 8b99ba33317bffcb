/*
 * Raw day entry with the day, week and year kept as strings.
 */
package com.dorvenia.yiqimei.module.order.dal.model;

public class DateModel {
	public String day;
	public String week;
	public String year;
}
