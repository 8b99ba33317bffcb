/*
 * Base state for the picker and handling screens: the selected files, a selection type and the
 * startType that the picker factories set.
 */
package com.dorvenia.yiqimei.module.picture.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.FileViewModel;

import java.util.List;

/**
 * 选中的ViewCache
 */
public class PictureSelectedViewCache extends ContainerViewCache {

    public static final byte TYPE_ALL = 0;
    public static final byte TYPE_SINGLE = 1;

    public int type = TYPE_ALL;

    public byte startType = 0;

    /**
     * 被选中的FileViewModels
     */
    public List<FileViewModel> selectedFileViewModels;

    /**
     * 上传文件集合
     */
    public List<String> uploadFileList;

    /**
     * Shares the source's list object rather than its items, so both caches see later changes;
     * uploadFileList is not carried over, and a null source changes nothing.
     */
    public void copy(PictureSelectedViewCache viewCache) {
        if (viewCache != null) {
            this.selectedFileViewModels = viewCache.selectedFileViewModels;
            this.type = viewCache.type;
            this.startType = viewCache.startType;
        }
    }
}
