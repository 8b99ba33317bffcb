/*
 * Holds one category's performance total, with its name and code; the total defaults to "0".
 */
package com.dorvenia.yiqimei.module.achievement.dal.model;

public class AchiDetaiCategoryperf {
	public String name;
	public String code;
	public String sumperf = "0";
}
