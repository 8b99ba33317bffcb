/*
 * Parses and formats numbers for display: lenient string-to-number parsing that yields 0 on any
 * bad input, percentage strings with a set number of decimals, and thousands separators inserted
 * into an EditText as the user types. The shared static isTextChange flag is what stops textChange
 * from acting on its own setText calls.
 */
package com.dorvenia.yiqimei.common.utils;

import android.text.TextUtils;
import android.widget.EditText;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 数字格式化
 */
public class NumberUtil {
	/**
	 * Set true while textChange is writing to the field, so a nested textChange call made during
	 * that write does nothing.
	 */
	public static boolean isTextChange = false;
	public static String setNumberGroupSize(double number,int group){
		// Uses the default locale's number format, so separator characters follow the device
		// locale.
		DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance();
		format.setGroupingSize(group);
		String s = format.format(number);
		return s;
	}

	public static int stringNum2Int(String num){
		int i = 0;
		if(TextUtils.isEmpty(num) || "null".equals(num.toLowerCase())){
			return i;
		}else{
			String numb = "0";
			// Only the part before the first dot is kept: "12.7" gives 12. Text that still fails
			// to parse, or is outside int range, leaves 0.
			if(num.contains(".")){
				String[] splite = num.split("\\.");
				if(splite != null && splite.length > 0){
					numb = splite[0];
				}
			}else{
				numb = num;
				}

			try{
				i = Integer.parseInt(numb);
			}catch(Exception e){
			}
		}
		return i;
	}

	public static double stringNum2Double (String num) {
		double i = 0;
		if (TextUtils.isEmpty(num) || "null".equals(num.toLowerCase())) {
			return i;
		} else {
			try {
				i = Double.parseDouble(num);
			} catch (Exception e) {
			}
		}
		return i;
	}
	public static String accuracy(double num, double total, int scale){
		String accuracy_str;
		// Either input being zero returns "0.00%" whatever the scale, which also avoids dividing
		// by zero.
		if(0==num||total==0){
			accuracy_str = "0.00%";
		}else{
			DecimalFormat df = (DecimalFormat)NumberFormat.getInstance();
			//可以设置精确几位小数
			df.setMaximumFractionDigits(scale);
			// 模式 例如四舍五入
			df.setRoundingMode(RoundingMode.HALF_UP);
			// Example with scale 2: 1 of 3 gives 33.333..., formatted as "33.33"; 1 of 2 gives
			// "50", which addZero pads to "50.00".
			double accuracy_num = (num/total)*100;
			accuracy_str = df.format(accuracy_num);
			if (scale == 2) {
				accuracy_str = addZero(accuracy_str);
			}
			accuracy_str += "%";
		}
		return accuracy_str;
	}

	/**
	 * Pads to two decimals: empty gives "0.00", "12" gives "12.00" and "1.5" gives "1.50"; two or
	 * more digits after the dot are kept as they are.
	 */
	public static String addZero(String totalNum) {
		if (TextUtils.isEmpty(totalNum)) {
			totalNum = "0.00";
		} else {
			if (totalNum.contains(".")){
				String[] split = totalNum.split("\\.");
				String s = split[1];
				if (s.length() == 1) {
					totalNum = totalNum + "0";
				}
			}else {
				totalNum = totalNum + ".00";
			}
		}
		return totalNum;
	}

	public static void textChange(EditText et_goal,CharSequence s){
		if (!isTextChange && !TextUtils.isEmpty(s)) {
			// Existing commas are removed first, so the groups are rebuilt from the raw digits
			// each time.
			String goal = s.toString().trim().replaceAll(",", "");
			int l = goal.length();
			// Four to six characters get one comma before the last three: "12345" becomes
			// "12,345".
			if (l > 3 && l < 7) {
				int p = l-3;
				String ss = goal.substring(0, p) + "," + goal.substring(p, l);
				isTextChange = true;
				et_goal.setText(ss);
				et_goal.setSelection(ss.length());
			} else if (l > 6) {
				// Longer text gets commas before the last six and last three characters: "1234567"
				// becomes "1,234,567". The leading part is not split again, so "1234567890"
				// becomes "1234,567,890".
				int p = l-6;
				String ss = goal.substring(0, p) + "," + goal.substring(p, p+3) + "," + goal.substring(p+3, l);
				isTextChange = true;
				et_goal.setText(ss);
				et_goal.setSelection(ss.length());
			}
			// Short text is written back without commas, which clears one left over after a
			// deletion.
			if (l <= 3) {
				isTextChange = true;
				et_goal.setText(goal);
				et_goal.setSelection(goal.length());
			}
			// Cleared only after every setText above has run, so later user edits are handled
			// again.
			isTextChange = false;
		}
	}



}
