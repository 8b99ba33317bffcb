/*
 * Holds one date entry for a chart: the raw date, the display date, a focus flag and a nested
 * achievement report, plus further string fields.
 */
package com.dorvenia.yiqimei.module.achievement.dal.model;

public class AchiDataBean {
	public String dateShow;
	public String date;
	public boolean isFouced;
	public AchievementBean achiData;

	public String a;
	public String a1;
	public String b;
	public String b1;
	public String c;
	public String c1;
	public String d;
	public String e;
	public String e1;
	public String f;
	public String g;
	public String h;
	public String h1;
	public String i;
	public String i1;

}
