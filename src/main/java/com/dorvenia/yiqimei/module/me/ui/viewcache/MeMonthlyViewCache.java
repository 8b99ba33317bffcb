/*
 * Holds the MonthlyViewModel for the monthly report screen; the factory returns an instance tagged
 * with MeMonthlyFragment's class name, with the model still null.
 */
package com.dorvenia.yiqimei.module.me.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.me.ui.fragments.MeMonthlyFragment;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.MonthlyViewModel;

public class MeMonthlyViewCache extends ContainerViewCache {
	public MonthlyViewModel monthlyViewModel;
	public static MeMonthlyViewCache createViewCache(){
		MeMonthlyViewCache viewCache = new MeMonthlyViewCache();
		viewCache.containerViewModel.fragmentClazz = MeMonthlyFragment.class.getName();
		return viewCache;
	}
}
