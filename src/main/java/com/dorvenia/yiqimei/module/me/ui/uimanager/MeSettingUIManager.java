/*
 * Abstract view contract for settings: open the clear-cache or logout dialog, dismiss it, and show
 * the cache size string.
 */
package com.dorvenia.yiqimei.module.me.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;

public abstract class MeSettingUIManager extends YQMUIManager {
	public abstract void showClearCacheDialog();
	public abstract void showLogoutDialog();
	public abstract void dissmissDialog();
	public abstract void updateCurrentCacheSize(String cacheSize);
}
