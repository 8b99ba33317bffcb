/*
 * Abstract UI manager contract for a screen that shows files in a cover flow next to a row of
 * filters. Subclasses supply every view update, and each update is addressed by a list position.
 */
package com.dorvenia.yiqimei.module.picture.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.FileViewModel;

import java.util.List;

public abstract class PictureHandleUIManager extends YQMUIManager {
    public abstract void updateCoverFlow(List<FileViewModel> datas);

    /**
     * Only scrolls the filter row to a position. Moving the selection is the job of
     * changeSelectedFilter.
     */
    public abstract void scrollToSelectedFilter(int position);

    public abstract void changeSelectedFilter(int position);

    public abstract void notifyImageItem(int position);

    public abstract void changeCoverSelectedPosition(int position);
}
