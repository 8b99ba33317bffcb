/*
 * Detail report for a period and category: the day count, date range, type and grouped category
 * rows.
 */
package com.dorvenia.yiqimei.module.achievement.dal.model;

import java.util.ArrayList;

public class AchiDetailData {
	public String totalnum;
	public String startDate;
	public String endDate;
	public String category;
	public String type;
	public ArrayList<AchiCartegory> details;
}
