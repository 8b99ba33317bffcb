/*
 * One date entry in AchievementBean.details. AchievementDataManager fills dateShow, sets isFouced
 * on the last entry and replaces null sub-beans with defaults.
 */
package com.dorvenia.yiqimei.module.achievement.dal.model;

import java.util.ArrayList;

public class AchiExtraBean {
	public String date;
	public String dateShow;
	public String target;
	public boolean isFouced = false;
	public PerformanceBean performance;
	public CustomersBean customers;
	public PerpriceBean perprice;
	public CommissionBean commission;
	public ArrayList<AchiExpandableItem> listItems;
}
