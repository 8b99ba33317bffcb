/*
 * Holds the state of the picture picker, which every factory here routes to PicturePickerFragment.
 * The factories differ only in startType and in whether an earlier selection is carried in. The
 * default keeps startType 0 and the community picker takes the given selection with 1. The
 * user-head picker uses 2 and the conversation picker 3, and these last two start with no
 * selection.
 */
package com.dorvenia.yiqimei.module.picture.ui.viewcache;

import com.dorvenia.yiqimei.module.picture.ui.fragments.PicturePickerFragment;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.DirViewModel;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.FileViewModel;

import java.util.List;

public class PicturePickerViewCache extends PictureSelectedViewCache {


    /**
     * Starts at -1, before any index into dirViewModels is chosen.
     */
    public int currentDirPosition = -1;

    /**
     * Neither this list nor currentFileViewModels is set by the factories, so both are null until
     * assigned.
     */
    public List<DirViewModel> dirViewModels;

    public List<FileViewModel> currentFileViewModels;

    public static PicturePickerViewCache createViewCache() {
        PicturePickerViewCache viewCache = new PicturePickerViewCache();
        viewCache.containerViewModel.fragmentClazz = PicturePickerFragment.class.getName();
        return viewCache;
    }

    public static PicturePickerViewCache createCommunityViewCache(PictureSelectedViewCache selectedViewCache) {
        PicturePickerViewCache viewCache = new PicturePickerViewCache();
        viewCache.containerViewModel.fragmentClazz = PicturePickerFragment.class.getName();
        // The picker keeps the existing selection through copy. startType 1 marks a picker opened
        // for the community flow and is set after copy, which would overwrite it.
        viewCache.copy(selectedViewCache);
        viewCache.startType = 1;
        return viewCache;
    }

    public static PicturePickerViewCache createUserHeadViewCache() {
        PicturePickerViewCache viewCache = new PicturePickerViewCache();
        viewCache.containerViewModel.fragmentClazz = PicturePickerFragment.class.getName();
        viewCache.startType = 2;
        return viewCache;
    }

    public static PicturePickerViewCache createConversationViewCache() {
        PicturePickerViewCache viewCache = new PicturePickerViewCache();
        viewCache.containerViewModel.fragmentClazz = PicturePickerFragment.class.getName();
        viewCache.startType = 3;
        return viewCache;
    }
}
