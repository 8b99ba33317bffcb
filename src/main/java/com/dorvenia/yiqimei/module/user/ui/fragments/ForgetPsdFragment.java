/*
 * Opens the password reset page inside TitleFragmentActivity with the title "忘记密码" (forgot
 * password) and supplies ForgetPsdController. All other behavior is inherited from
 * GetCodeFragment.
 */
package com.dorvenia.yiqimei.module.user.ui.fragments;

import com.dorvenia.yiqimei.common.ui.activitys.TitleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.module.user.bll.controller.ForgetPsdController;
import com.dorvenia.yiqimei.module.user.ui.viewcache.ForgetPsdViewCache;

public class ForgetPsdFragment extends GetCodeFragment<ForgetPsdController> {
	public static void goPage(YQMBaseActivity activity, int requestCode) {
		TitleFragmentActivity.goNextActivity(activity, ForgetPsdViewCache.createViewCache(), "忘记密码", true, requestCode);
    }

	@Override
	public ForgetPsdController createController() {
		return new ForgetPsdController();
	}
	
}
