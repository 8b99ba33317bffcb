/*
 * Works gallery state: the image list, its display JSON and a change flag. MeInfoViewCache extends
 * this class, so a profile cache can seed a gallery cache through the factory.
 */
package com.dorvenia.yiqimei.module.me.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.me.ui.fragments.MeWorksFragment;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.ImageViewModel;

import java.util.List;

public class MeWorksViewCache extends ContainerViewCache{
	public List<ImageViewModel> worksImgs;
	public String worksImgJson;
	public boolean isChanged;

	/**
	 * A null worksViewCache throws NullPointerException inside copy; isChanged is not carried over
	 * and starts false.
	 */
	public static MeWorksViewCache createMeWorksViewCache(final MeWorksViewCache worksViewCache){
		MeWorksViewCache viewCache = new MeWorksViewCache();
		viewCache.containerViewModel.fragmentClazz = MeWorksFragment.class.getName();
		viewCache.copy(worksViewCache);
		return viewCache;
	}

	/**
	 * Copies references only, so both caches then share one image list.
	 */
	public void copy(final MeWorksViewCache worksViewCache){
		this.worksImgs = worksViewCache.worksImgs;
		this.worksImgJson = worksViewCache.worksImgJson;
	}

}
