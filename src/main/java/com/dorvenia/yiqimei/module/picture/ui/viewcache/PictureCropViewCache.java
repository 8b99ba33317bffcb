/*
 * Holds the state for a crop screen: the factory stores the name of PictureCropFragment as the
 * container's fragment class, along with the picture's position and its FileViewModel.
 */
package com.dorvenia.yiqimei.module.picture.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.picture.ui.fragments.PictureCropFragment;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.FileViewModel;

public class PictureCropViewCache extends ContainerViewCache {

    public FileViewModel fileViewModel;

    public int position;

    /**
     * 根据position创建ViewCache
     * @param position
     * @return
     */
    public static PictureCropViewCache createViewCache(int position, FileViewModel fileViewModel) {
        PictureCropViewCache viewCache = new PictureCropViewCache();
        viewCache.containerViewModel.fragmentClazz = PictureCropFragment.class.getName();
        viewCache.position = position;
        // Keeps the caller's FileViewModel reference, so edits made through this cache land on the
        // same object.
        viewCache.fileViewModel = fileViewModel;
        return viewCache;
    }
}
