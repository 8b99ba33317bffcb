/*
 * Offers a static launcher that opens SingleFragmentActivity for a result, passing the given
 * container view cache wrapped in a SingleFragmentViewCache.
 */
package com.dorvenia.yiqimei.module.user.ui.activitys;

import android.content.Intent;

import com.dorvenia.yiqimei.common.ui.activitys.SingleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.common.ui.viewcache.SingleFragmentViewCache;

public class LoginActivity extends SingleFragmentActivity{
	
	public static void goNextActivity(YQMBaseActivity activity, ContainerViewCache viewCache, int requestCode) {
		Intent intent = new Intent(activity, SingleFragmentActivity.class);
        SingleFragmentViewCache singleFragmentViewCache = new SingleFragmentViewCache();
        singleFragmentViewCache.containerViewCache = viewCache;
        // The wrapped cache travels in the intent extras; the result comes back to the caller's
        // onActivityResult with requestCode.
        putExtra(intent, singleFragmentViewCache);
        activity.startActivityForResult(intent, requestCode);
	}
	
}
