/*
 * Pairs a date string with its target amount string.
 */
package com.dorvenia.yiqimei.module.achievement.dal.model;

public class AchiGoalBean {
	public String date;
	public String targetAmount;

}
