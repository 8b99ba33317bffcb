/*
 * Abstract view contract for shop details, refreshed in one call from a ShopInfoViewModel.
 */
package com.dorvenia.yiqimei.module.me.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.ShopInfoViewModel;

public abstract class ShopInfoUIManager extends YQMUIManager {
	public abstract void updateByShopViewModel(final ShopInfoViewModel shopInfoViewModel);

}
