/*
 * Groups a named category with its list of per-date detail rows.
 */
package com.dorvenia.yiqimei.module.achievement.dal.model;

import java.util.ArrayList;

public class AchiCartegory {
	public String name;
	public ArrayList<AchiDetailDays> data;
}
