/*
 * One time slot in the booking grid, with its label, a type code, selection and enabled flags, and
 * the background to draw; changeByType derives the background and disables slots that can't be
 * booked.
 */
package com.dorvenia.yiqimei.module.order.ui.viewmodel;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.viewmodel.BaseViewModel;

/**
 * 年月日时分秒 -时 -分来实体
 * 
 * 
 */
public class TimeViewModel extends BaseViewModel {

	/**
	 * 是否可点击
	 */
	public boolean isEnable;

	/**
	 * 0:不可点击; 1:可预约; 2:已约满; 3:休息
	 */
	public int type;
	
	/**
	 * 是否选中
	 */
	public boolean isSelected;

	public String time;

	public int backgroundResId;

	/**
	 * A selected slot gets the select background and keeps its isEnable. Otherwise types 0, 2 and
	 * 3 set isEnable false, while type 1 and any other value leave it unchanged, so this method
	 * never enables a slot.
	 */
	public void changeByType() {
		if (isSelected) {
			backgroundResId = R.drawable.bg_booking_backgound_select;
		} else {
			switch (type) {
			case 0:
				backgroundResId = R.drawable.bg_booking_backgound_unclick;
				isEnable = false;
				break;
			case 1:
				backgroundResId = R.drawable.bg_booking_backgound_normal;
				break;
			case 2:
				backgroundResId = R.drawable.bg_booking_backgound_full;
				isEnable = false;
				break;
			case 3:
				backgroundResId = R.drawable.bg_booking_backgound_relax;
				isEnable = false;
				break;
			}
		}
	}
}
