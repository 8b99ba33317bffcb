/*
 * Holds the state of the full-screen picture viewer: the factory names PictureViewerFragment as
 * the fragment class and stores the images as a raw JSON string, with the index to show first.
 */
package com.dorvenia.yiqimei.module.picture.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.picture.ui.fragments.PictureViewerFragment;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.ImageViewModel;

import java.util.List;

public class PictureViewerViewCache extends ContainerViewCache {

    public String imagesJson;

    public int currentPosition;


    /**
     * Not set by the factory, so it is null until assigned.
     */
    public List<ImageViewModel> imageViewModels;

    public static PictureViewerViewCache createViewCache(String imagesJson, int currentPosition) {
        PictureViewerViewCache viewCache = new PictureViewerViewCache();
        viewCache.containerViewModel.fragmentClazz = PictureViewerFragment.class.getName();
        viewCache.currentPosition = currentPosition;
        viewCache.imagesJson = imagesJson;
        return viewCache;
    }
}
