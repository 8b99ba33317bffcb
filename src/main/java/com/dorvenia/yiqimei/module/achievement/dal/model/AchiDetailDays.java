/*
 * Per-date commission and performance sums, defaulting to "0", with a breakdown of performance by
 * category.
 */
package com.dorvenia.yiqimei.module.achievement.dal.model;

import java.util.ArrayList;

public class AchiDetailDays {
	public String date;
	public String sumcomm = "0";
	public String sumperf = "0";
	public ArrayList<AchiDetaiCategoryperf> categoryperf;
}
