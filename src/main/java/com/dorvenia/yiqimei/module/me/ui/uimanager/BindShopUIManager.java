/*
 * Abstract view contract for shop binding: one callback toggles and fills the bound shop's
 * details.
 */
package com.dorvenia.yiqimei.module.me.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;

public abstract class BindShopUIManager extends YQMUIManager{
	public abstract void updateShopInfo(boolean isShowShopInfo,final String shopName,final String shopAddr,
			final String name,
			final String technicalTitle);
}
