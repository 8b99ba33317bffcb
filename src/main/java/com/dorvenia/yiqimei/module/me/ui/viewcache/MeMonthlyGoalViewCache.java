/*
 * State for the monthly goal screen: the goal view model plus the goal number kept as a string.
 * The factory leaves both null and tags the instance with MeMonthlyGoalFragment's class name.
 */
package com.dorvenia.yiqimei.module.me.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.me.ui.fragments.MeMonthlyGoalFragment;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.MonthlyGoalViewModel;

public class MeMonthlyGoalViewCache extends ContainerViewCache {
	public MonthlyGoalViewModel monthlyGoalViewModel;
	public String goalNumber;
	public static MeMonthlyGoalViewCache createViewCache(){
		MeMonthlyGoalViewCache viewCache = new MeMonthlyGoalViewCache();
		viewCache.containerViewModel.fragmentClazz = MeMonthlyGoalFragment.class.getName();
		return viewCache;
	}

}
