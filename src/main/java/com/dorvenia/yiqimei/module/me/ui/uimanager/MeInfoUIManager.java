/*
 * Abstract view contract for the user's profile screen. It sets the head photo, nickname, shop,
 * description and service text, opens the photo picker, and refreshes the works section from its
 * JSON, image list and label.
 */
package com.dorvenia.yiqimei.module.me.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.picture.ui.viewmodel.ImageViewModel;

import java.util.List;

public abstract class MeInfoUIManager extends YQMUIManager {
	public abstract void setUserHead(final String headPhotos);
	public abstract void setUserNickName(final String nickName);
	public abstract void setUserShopInfo(final String shopInfoDesc);
	public abstract void setUserDescribe(final String describe);
	public abstract void setUserServer(final String server);
	public abstract void showPhotoSelectDialog();
	public abstract void updateWorks(final String displayJson,final List<ImageViewModel> list, final String workText);
}
