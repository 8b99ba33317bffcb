/*
 * Abstract UI manager contract for a paged image viewer. Subclasses fill the pager, jump to and
 * label a position, and open a bottom dialog.
 */
package com.dorvenia.yiqimei.module.picture.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.ImageViewModel;

import java.util.List;

public abstract class PictureViewerUIManager extends YQMUIManager {
    public abstract void showBottomDialog();

    public abstract void changeCurrentText(int position);

    public abstract void updatePagerData(List<ImageViewModel> datas);

    public abstract void showPosition(int currentPosition);
}
