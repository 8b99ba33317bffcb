/*
 * Abstract view contract for a monthly goal screen; both callbacks take a MonthlyGoalViewModel,
 * one to refresh and one to set the goal.
 */
package com.dorvenia.yiqimei.module.me.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.MonthlyGoalViewModel;

public abstract class MeMonthlyGoalUIManger extends YQMUIManager {
	public abstract void update(MonthlyGoalViewModel monthlyGoalViewModel);
	public abstract void setGoal(MonthlyGoalViewModel monthlyGoalViewModel);
}
