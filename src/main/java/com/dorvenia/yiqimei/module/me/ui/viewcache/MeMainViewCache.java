/*
 * State for the main "me" screen, holding only a cookie string; the factory tags a new instance
 * with MeMainFragment's class name.
 */
package com.dorvenia.yiqimei.module.me.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.me.ui.fragments.MeMainFragment;

public class MeMainViewCache extends ContainerViewCache {
	public String cookie;
	public static MeMainViewCache createViewCache(){
		MeMainViewCache viewCache = new MeMainViewCache();
		viewCache.containerViewModel.fragmentClazz = MeMainFragment.class.getName();
		return viewCache;
	}
}
