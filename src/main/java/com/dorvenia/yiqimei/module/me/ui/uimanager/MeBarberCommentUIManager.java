/*
 * Abstract view contract for a barber-comment list with a reply box. Beyond the inherited
 * load-more and message-head contracts, it refreshes the list or one row, toggles the keyboard and
 * drives the comment input.
 */
package com.dorvenia.yiqimei.module.me.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.LoadMoreUIManager;
import com.dorvenia.yiqimei.common.ui.uimanager.MessageHeadUIManager;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.BarberCommentViewModel;

import java.util.List;

public abstract class MeBarberCommentUIManager extends YQMUIManager implements LoadMoreUIManager,MessageHeadUIManager {
	public abstract void updateCommentList(List<BarberCommentViewModel> barberCommentViewModelList);
	public abstract void showOrHideKeyBoard(boolean isShowKeyBoard);
	public abstract void updateItem(int position);
	/**
	 * Fills the caller's array with the bottom comment bar's screen position instead of returning
	 * it.
	 */
	public abstract void getBottomCommentLocationOnScreen(int[] location);
	public abstract void setCommentEditHint(String hint);
	public abstract void setCommentEditText(String text);
	public abstract void changeSureEnable(boolean isEnable);
}
