/*
 * Screen state for the barber-comment list: the loaded list model, the comment being answered, the
 * draft text and the selected row.
 */
package com.dorvenia.yiqimei.module.me.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.me.ui.fragments.MeBarberCommentFragment;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.BarberCommentListViewModel;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.BarberCommentViewModel;

public class MeBarberCommentViewCache extends ContainerViewCache {
	public BarberCommentViewModel currentViewModel;
	public String currentCommentText;
	/**
	 * Starts at -1, an index no list row can have, until a row is selected.
	 */
	public int currentSelectPosition = -1;
	public BarberCommentListViewModel listViewModel;
	public static MeBarberCommentViewCache createViewCache(){
		MeBarberCommentViewCache viewCache = new MeBarberCommentViewCache();
		viewCache.containerViewModel.fragmentClazz = MeBarberCommentFragment.class.getName();
		return viewCache;
	}
}
