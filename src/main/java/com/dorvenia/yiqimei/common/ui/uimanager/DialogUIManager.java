/*
 * Shows and removes a progress indicator for a YQMBaseActivity. YQMUIManager implements it with a
 * reused YQMDialogFragment.
 */
package com.dorvenia.yiqimei.common.ui.uimanager;

import com.dorvenia.framework.ui.uimanager.UIManager;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;

public interface DialogUIManager extends UIManager<YQMBaseActivity> {

	public void showProgress(String message);

	public void removeProgress();

}
