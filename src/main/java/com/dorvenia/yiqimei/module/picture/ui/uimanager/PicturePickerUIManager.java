/*
 * Abstract UI manager contract for a picture picker. Subclasses render the directory list, the
 * image grid, the selected count and a single-selection mode, and refresh single items by
 * position.
 */
package com.dorvenia.yiqimei.module.picture.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.DirViewModel;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.FileViewModel;

import java.util.List;

public abstract class PicturePickerUIManager extends YQMUIManager {
    public abstract void updateDirs(List<DirViewModel> dirs);
    public abstract void updateSelectedText(int selectedSize);

    public abstract void setSingleType();
    public abstract void initPopLayout();

    /**
     * Takes two values: the position of the directory, and the position of the selected child
     * within it.
     */
    public abstract void updateCurrentDir(int selectedDirPosition, int childSelectedPosition);

    public abstract void updateImages(List<FileViewModel> datas);

    public abstract void updateImageItem(int position);
}
