/*
 * Screen state for shop binding: the bind code, the shop and holder details, and flags for whether
 * they changed or should be shown.
 */
package com.dorvenia.yiqimei.module.me.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.me.ui.fragments.BindShopFragment;

public class BindShopViewCache extends ContainerViewCache {
	public String name;
	public String technicalTitle;
	public String shopAddr;
	public String shopName;
	public boolean isChanged = false;
	public String bindCode;
	public boolean isShowShopInfo;



	/**
	 * Returns an empty cache tagged with BindShopFragment's fully qualified class name.
	 */
	public static BindShopViewCache createViewCache(){
		BindShopViewCache viewCache = new BindShopViewCache();
		viewCache.containerViewModel.fragmentClazz = BindShopFragment.class.getName();
		return viewCache;
	}

	/**
	 * Sets only the four text fields; isChanged and isShowShopInfo keep their current values.
	 */
	public void setShopInfo(String shopName,String shopAddr,String name,String technicalTitle){
		this.shopName = shopName;
		this.shopAddr = shopAddr;
		this.name = name;
		this.technicalTitle = technicalTitle;
	}

}
