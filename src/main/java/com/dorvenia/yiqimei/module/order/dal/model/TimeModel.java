/*
 * Raw time slot: type must be a numeric string, and value is copied as the time.
 */
package com.dorvenia.yiqimei.module.order.dal.model;

public class TimeModel {
	 public String type;
	 public String value;
}
