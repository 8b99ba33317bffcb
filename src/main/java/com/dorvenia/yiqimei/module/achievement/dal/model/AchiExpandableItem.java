/*
 * Node of an expandable list: a title, expanded by default, commission, performance and percent
 * strings defaulting to "0", and children of the same type.
 */
package com.dorvenia.yiqimei.module.achievement.dal.model;

import java.util.List;

public class AchiExpandableItem {
	public String title = "";
	public boolean isExpanded = true;
	public boolean isEnpty;
	public String sumcomm = "0";
	public String sumperf = "0";
	public String percent = "0";
	public List<AchiExpandableItem> childObjects; // 定义一个子项的集合
	public int type = 0; // 判断项目 商品
}
