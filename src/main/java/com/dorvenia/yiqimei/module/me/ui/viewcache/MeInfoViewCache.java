/*
 * Profile screen state built on MeWorksViewCache, so it also carries the works images and their
 * JSON. updateByUser turns userViewModel into display strings, using placeholder labels for
 * missing values, and resets those strings when no user is set.
 */
package com.dorvenia.yiqimei.module.me.ui.viewcache;

import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.module.me.ui.fragments.MeInfoFragment;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

public class MeInfoViewCache extends MeWorksViewCache {
	public String userHeadUrl;
	public String userName;
	public String userShopInfo;
	public String userDescribe;
	public String userServer;
	public String userWorksText;
	public String lastUploadUrl;
	public UserViewModel userViewModel;
	public boolean isChanged;
	/**
	 * Placeholder for an empty introduction or skills value; public, unlike the package-private
	 * labels below.
	 */
	public static final String EMPTY_STR = "未填写";
	static final String EMPTY_SHOP_BINED_STR = "已绑定";
	static final String EMPTY_SHOP_STR = "未绑定";
	static final String EMPTY_WORKS_STR = "作品";

	public static MeInfoViewCache createViewCache(){
		MeInfoViewCache viewCache = new MeInfoViewCache();
		viewCache.containerViewModel.fragmentClazz = MeInfoFragment.class.getName();
		return viewCache;
	}

	/**
	 * Call after assigning userViewModel; neither branch touches isChanged or userViewModel
	 * itself.
	 */
	public void updateByUser(){
		if (null != userViewModel){
			userHeadUrl = userViewModel.photo;
			// On each refresh, lastUploadUrl is reset to the current photo URL.
			lastUploadUrl = userHeadUrl;
			userName = userViewModel.name;
			userDescribe = !StrUtil.isEmpty(userViewModel.introduction) ? userViewModel.introduction : EMPTY_STR;
			userServer = !StrUtil.isEmpty(userViewModel.skills) ? userViewModel.skills : EMPTY_STR;
			userShopInfo = userViewModel.isBindShop ? EMPTY_SHOP_BINED_STR : EMPTY_SHOP_STR;
			// Example: three works give the label, two spaces and "(3)"; a null or empty list
			// gives "(0)".
			userWorksText = (userViewModel.workDisplay == null || userViewModel.workDisplay.size() <= 0) ? EMPTY_WORKS_STR + "  (0)" : EMPTY_WORKS_STR + "  (" + userViewModel.workDisplay.size() + ")";
			// Shares the user model's list by reference; it is not copied.
			worksImgs = userViewModel.workDisplay;
			worksImgJson = userViewModel.displyJson;
		}else {
			userHeadUrl = "";
			userName = "";
			userShopInfo = EMPTY_SHOP_STR;
			userDescribe = EMPTY_STR;
			userServer = EMPTY_STR;
			userWorksText = EMPTY_WORKS_STR + "  (0)";
			this.worksImgs = null;
			this.worksImgJson = null;
			lastUploadUrl = "";
		}
	}
}
