/*
 * State for the MeiQuan list screen: a list of day strings and the list view model, both null
 * until assigned; the factory tags the instance with MeMeiquanFragment's class name.
 */
package com.dorvenia.yiqimei.module.me.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.me.ui.fragments.MeMeiquanFragment;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.MeiQuanListViewModel;

import java.util.List;

public class MeMeiQuanViewCache extends ContainerViewCache{
	public List<String> days;
	public MeiQuanListViewModel listViewModel;
	public static MeMeiQuanViewCache createViewCache(){
		MeMeiQuanViewCache viewCache = new MeMeiQuanViewCache();
		viewCache.containerViewModel.fragmentClazz = MeMeiquanFragment.class.getName();
		return viewCache;
	}
}
