/*
 * Field-less state holder; its factory only tags a new instance with MeBaobiaoFragment's fully
 * qualified class name.
 */
package com.dorvenia.yiqimei.module.me.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.me.ui.fragments.MeBaobiaoFragment;

public class MeBaobiaoViewCache extends ContainerViewCache {
	public static MeBaobiaoViewCache createViewCache(){
		MeBaobiaoViewCache viewCache = new MeBaobiaoViewCache();
		viewCache.containerViewModel.fragmentClazz = MeBaobiaoFragment.class.getName();
		return viewCache;
	}
}
