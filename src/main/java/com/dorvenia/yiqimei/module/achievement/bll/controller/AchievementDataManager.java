/*
 * Keeps the day and month achievement reports in one lazily created instance, with one change
 * listener for each. The setters normalize a report before storing it, so readers get a non-null
 * details list, filled sub-beans and a display date. onDataChange forwards index changes to
 * whichever listener the type selects. onDestory empties the reports and drops the listeners and
 * the instance, so the next getInstans call starts over.
 */
package com.dorvenia.yiqimei.module.achievement.bll.controller;

import com.dorvenia.yiqimei.module.achievement.dal.model.AchiExtraBean;
import com.dorvenia.yiqimei.module.achievement.dal.model.AchievementBean;
import com.dorvenia.yiqimei.module.achievement.dal.model.CommissionBean;
import com.dorvenia.yiqimei.module.achievement.dal.model.CustomersBean;
import com.dorvenia.yiqimei.module.achievement.dal.model.PerformanceBean;
import com.dorvenia.yiqimei.module.achievement.dal.model.PerpriceBean;

import java.util.ArrayList;

public class AchievementDataManager {
	private static AchievementDataManager mAchievementDataManager;

	/**
	 * When set to true, each getter call replaces the stored report with an empty bean before
	 * returning it.
	 */
	private static boolean DEBUGDATA = false;
	private AchievementBean dayListInfo;
	private AchievementBean monthListInfo;

	private AchievementDataManager() {
		super();
	}

	/**
	 * Synchronized so that concurrent first calls create a single instance; after onDestory the
	 * next call builds a new one.
	 */
	public synchronized static AchievementDataManager getInstans() {
		if (null == mAchievementDataManager) {
			mAchievementDataManager = new AchievementDataManager();
		}
		return mAchievementDataManager;
	}

	private DataChangeListener dayDataChangeListener;
	private DataChangeListener monthDataChangeListener;

	/**
	 * Type 0 sets the day listener and any other value sets the month listener; passing null
	 * clears that slot.
	 */
	public void setDataChangeListener(DataChangeListener dataChangeListener,
			int type) {
		if (type == 0) {
			dayDataChangeListener = dataChangeListener;
		} else {
			monthDataChangeListener = dataChangeListener;
		}
	}

	/**
	 * If no listener is set for the chosen slot, the call does nothing. Unlike
	 * setDataChangeListener, which treats only type 0 as day, this method also sends types 1 and 2
	 * to the day listener.
	 */
	public void onDataChange(int currentindex, int beforeindex, int type) {
		// types 0, 1 and 2 go to the day listener, all others to the month listener
		switch (type) {
		case 0:
		case 1:
			if (dayDataChangeListener != null) {
				dayDataChangeListener.onDataChange(currentindex, beforeindex);
			}
			break;
		case 2:
			if (dayDataChangeListener != null) {
				dayDataChangeListener.onDataChange(currentindex, beforeindex);
			}
			break;
		default:
			if (monthDataChangeListener != null) {
				monthDataChangeListener.onDataChange(currentindex, beforeindex);
			}
			break;
		}
	}

	public interface DataChangeListener {
		abstract void onDataChange(int currentindex, int beforeindex);
	}

	public AchievementBean getDayListInfo() {
		if (DEBUGDATA) {
			AchievementBean achievementBean = new AchievementBean();
			setDayListInfo(achievementBean);
		}
		return dayListInfo;
	}

	public void setDayListInfo(AchievementBean dayListInfo) {
		if (null != dayListInfo) {
			// A null or empty list is replaced with a new empty list, so readers never see null
			// details.
			if (dayListInfo.details == null || dayListInfo.details.size() == 0) {
				dayListInfo.details = new ArrayList<AchiExtraBean>();
			} else {
				for (int i = 0; i < dayListInfo.details.size(); i++) {
					AchiExtraBean achiExtraBean = dayListInfo.details.get(i);
					parseAchiExtraBean(achiExtraBean);
				}
				// Only the last entry is marked as focused here; earlier entries keep whatever
				// isFouced value they already had.
				dayListInfo.details.get(dayListInfo.details.size() - 1).isFouced = true;
			}
		}
		this.dayListInfo = dayListInfo;
	}

	/**
	 * Takes the last two characters of date and drops a leading zero, so a date ending in 07 shows
	 * 7 and one ending in 15 shows 15. date must be non-null and at least two characters long, or
	 * substring throws. Null sub-beans become defaults whose fields read 0.
	 */
	public void parseAchiExtraBean(AchiExtraBean achiExtraBean) {
		String dateShow = achiExtraBean.date.substring(
				achiExtraBean.date.length() - 2, achiExtraBean.date.length());
		if (dateShow.startsWith("0")) {
			dateShow = dateShow.substring(dateShow.length() - 1,
					dateShow.length());
		}
		achiExtraBean.dateShow = dateShow;

		if (achiExtraBean.performance == null) {
			achiExtraBean.performance = new PerformanceBean();
		}
		if (achiExtraBean.customers == null) {
			achiExtraBean.customers = new CustomersBean();
		}
		if (achiExtraBean.perprice == null) {
			achiExtraBean.perprice = new PerpriceBean();
		}
		if (achiExtraBean.commission == null) {
			achiExtraBean.commission = new CommissionBean();
		}
	}

	public AchievementBean getMonthListInfo() {
		if (DEBUGDATA) {
			AchievementBean achievementBean = new AchievementBean();
			setMonthListInfo(achievementBean);
		}
		return monthListInfo;
	}

	/**
	 * Applies the same normalization as setDayListInfo, with parseAchiExtraBean's steps written
	 * out inline, so the two copies must be changed together.
	 */
	public void setMonthListInfo(AchievementBean monthListInfo) {
		if (null != monthListInfo) {
			if (monthListInfo.details == null
					|| monthListInfo.details.size() == 0) {
				monthListInfo.details = new ArrayList<AchiExtraBean>();
			} else {
				for (int i = 0; i < monthListInfo.details.size(); i++) {
					AchiExtraBean achiExtraBean = monthListInfo.details.get(i);
					String dateShow = achiExtraBean.date.substring(
							achiExtraBean.date.length() - 2,
							achiExtraBean.date.length());
					if (dateShow.startsWith("0")) {
						dateShow = dateShow.substring(dateShow.length() - 1,
								dateShow.length());
					}
					achiExtraBean.dateShow = dateShow;

					if (achiExtraBean.performance == null) {
						achiExtraBean.performance = new PerformanceBean();
					}
					if (achiExtraBean.customers == null) {
						achiExtraBean.customers = new CustomersBean();
					}
					if (achiExtraBean.perprice == null) {
						achiExtraBean.perprice = new PerpriceBean();
					}
					if (achiExtraBean.commission == null) {
						achiExtraBean.commission = new CommissionBean();
					}
				}
				monthListInfo.details.get(monthListInfo.details.size() - 1).isFouced = true;
			}
		}

		this.monthListInfo = monthListInfo;
	}

	/**
	 * Clearing the stored lists also empties them for any caller still holding the same list
	 * object. Callers that still hold this instance keep using the emptied one.
	 */
	public void onDestory() {
		if (null != dayListInfo) {
			if (dayListInfo.details != null) {
				dayListInfo.details.clear();
				dayListInfo.details = null;
			}
			dayListInfo = null;
		}

		if (null != monthListInfo) {
			if (monthListInfo.details != null) {
				monthListInfo.details.clear();
				monthListInfo.details = null;
			}
			monthListInfo = null;
		}
		dayDataChangeListener = null;
		monthDataChangeListener = null;
		mAchievementDataManager = null;
	}
}
