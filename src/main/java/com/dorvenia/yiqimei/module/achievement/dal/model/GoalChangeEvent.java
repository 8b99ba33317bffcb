/*
 * Carries a goal value and its month, both as strings.
 */
package com.dorvenia.yiqimei.module.achievement.dal.model;

public class GoalChangeEvent {
	public String goal;
	public String month;
}
