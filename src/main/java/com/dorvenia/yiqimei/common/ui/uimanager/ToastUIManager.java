/*
 * Toast contract. In YQMUIManager the one-argument form delegates with Toast.LENGTH_SHORT, and the
 * two-argument form passes the duration through unchanged.
 */
package com.dorvenia.yiqimei.common.ui.uimanager;

import com.dorvenia.framework.ui.uimanager.UIManager;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;

public interface ToastUIManager extends UIManager<YQMBaseActivity> {
	public void showToast(CharSequence text);

	public void showToast(CharSequence text,int duration);
}
