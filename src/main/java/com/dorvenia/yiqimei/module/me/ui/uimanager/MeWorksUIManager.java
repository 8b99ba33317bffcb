/*
 * Abstract view contract for the works gallery: refresh the images with their display string, open
 * the photo picker, and remove one item by position.
 */
package com.dorvenia.yiqimei.module.me.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.ImageViewModel;

import java.util.List;

public abstract class MeWorksUIManager extends YQMUIManager {
	public abstract void updateWorks(final List<ImageViewModel> worksImgs, final String worksImgDisplay);
	public abstract void showPhotoSelectDialog();
	public abstract void notifyItemDelete(int deletePosition);
}
