/*
 * Builds the state for the picture handling screen from an existing selection: the factory names
 * PictureHandleFragment as the fragment class, takes the selected list, type and startType through
 * copy, and records which selected item is current.
 */
package com.dorvenia.yiqimei.module.picture.ui.viewcache;

import com.dorvenia.yiqimei.module.picture.ui.fragments.PictureHandleFragment;

public class PictureHandleViewCache extends PictureSelectedViewCache {

    public int currentSelectedPosition;

    /**
     * 根据position创建ViewCache
     * @param selectedViewCache
     * @param currentSelectedPosition
     * @return
     */
    public static PictureHandleViewCache createViewCache(PictureSelectedViewCache selectedViewCache, int currentSelectedPosition) {
        PictureHandleViewCache viewCache = new PictureHandleViewCache();
        viewCache.containerViewModel.fragmentClazz = PictureHandleFragment.class.getName();
        viewCache.copy(selectedViewCache);
        viewCache.currentSelectedPosition = currentSelectedPosition;
        return viewCache;
    }
}
