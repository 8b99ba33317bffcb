/*
 * Holds the DailyViewModel for the daily report screen; the factory returns an instance tagged
 * with MeDailyFragment's class name, with the model still null.
 */
package com.dorvenia.yiqimei.module.me.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.me.ui.fragments.MeDailyFragment;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.DailyViewModel;

public class MeDailyViewCache extends ContainerViewCache {
	public DailyViewModel dailyViewModel;
	public static MeDailyViewCache createViewCache(){
		MeDailyViewCache viewCache = new MeDailyViewCache();
		viewCache.containerViewModel.fragmentClazz = MeDailyFragment.class.getName();
		return viewCache;
	}
}
