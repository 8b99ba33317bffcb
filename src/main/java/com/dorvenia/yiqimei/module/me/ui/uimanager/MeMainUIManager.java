/*
 * Abstract view contract for the main "me" screen: refresh it from a UserViewModel, and show, hide
 * or change the barber-comment message notice.
 */
package com.dorvenia.yiqimei.module.me.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

public abstract class MeMainUIManager extends YQMUIManager {
	public abstract void updateByUserChanged(final UserViewModel userViewModel);
	public abstract void showOrHideBarberCommentMessage(final boolean isShow);
	public abstract void changeBarberCommentMessage(final String messageStr);
}
