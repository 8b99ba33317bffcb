/*
 * Describes one picture folder in a list, with a selection flag that maps to a background color.
 */
package com.dorvenia.yiqimei.module.picture.ui.viewmodel;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.viewmodel.BaseViewModel;

/**
 * 文件夹ViewModel
 */
public class DirViewModel extends BaseViewModel {

    /**
     * 一张图片的路径
     */
    public String firstFilePath;

    /**
     * 处理后一张图片的路径
     */
    public String formateFirstFilePath;

    /**
     * 文件夹路径
     */
    public String dirPath;

    /**
     * 文件夹名字
     */
    public String dirName;

    public String formatDirName;

    /**
     * 文件夹中文件数量
     */
    public int fileCount;

    static final int COLOR_SELECTED = R.color.white_gray4;
    static final int COLOR_NORMAL = 0;

    public boolean isSelected;

    public int backgroundResId;

    /**
     * backgroundResId does not follow isSelected by itself, so call this after changing the flag;
     * it gives white_gray4 when selected and 0, meaning no color resource, otherwise.
     */
    public void checkBySelected() {
        backgroundResId = isSelected ? COLOR_SELECTED : COLOR_NORMAL;
    }
}
