/*
 * Declares the view operations for composing a new community post: laying out the edit area with
 * or without animation, photo-pick and quit-confirmation dialogs, and refreshing the image grid
 * either wholesale or after one image at deletedPosition is removed.
 */
package com.dorvenia.yiqimei.module.community.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.FileViewModel;

import java.util.List;

public abstract class CommunityPostNewUIManager extends YQMUIManager {
    public abstract void caculateEditLayout(boolean isShowAnim);
    public abstract void showPhotoSelectDialog();
    public abstract void showQuitTipDialog();
    public abstract void updateImages(List<FileViewModel> fileViewModels);
    public abstract void updateImagesDeleted(List<FileViewModel> fileViewModels, int deletedPosition);
}
