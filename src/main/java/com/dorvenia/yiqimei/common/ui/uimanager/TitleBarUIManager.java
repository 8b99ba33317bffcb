/*
 * Contract for a title bar bound to a YQMBaseActivity. The bar can be refreshed as a whole from a
 * TitleBarViewModel, or changed one part at a time: title, back text and icon, right text or icon,
 * arrow state, background and visibility. It also exposes the bar's root view, its visibility
 * state and whether it has been initialised.
 */
package com.dorvenia.yiqimei.common.ui.uimanager;

import android.view.View;

import com.dorvenia.framework.ui.uimanager.UIManager;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.viewmodel.TitleBarViewModel;

public interface TitleBarUIManager extends UIManager<YQMBaseActivity> {

	public void updateTitleBar(TitleBarViewModel titleBarVM);

	public void showArrow(boolean isShow);

	public void changeArrow(boolean isUp);

	public void setTitle(String title);

	public void setBackText(String backText);

	public void setBackIcon(int iconRes);

	public void setRightBackground(int resId);

	public void showRight(String txt);

	public void showBack(TitleBarViewModel viewModel);

	public void setBackGround(int backResId);

	public View getRootView();

	public void setVisible(boolean isVisible );

	public boolean isVisible();

	public boolean isInit();

	public void showRight(int resId, int backLL_Res);

	public void setRightIcon(int resId);
}
