/*
 * Settings screen state holding the cache size as a preformatted string; the factory tags a new
 * instance with MeSettingFragment's class name.
 */
package com.dorvenia.yiqimei.module.me.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.me.ui.fragments.MeSettingFragment;

public class MeSettingViewCache extends ContainerViewCache {
	public String cacheSizeStr;

	public static MeSettingViewCache createViewCache(){
		MeSettingViewCache viewCache = new MeSettingViewCache();
		viewCache.containerViewModel.fragmentClazz = MeSettingFragment.class.getName();
		return viewCache;
	}
}
