package com.dorvenia.yiqimei.module.me.ui.activitys;

import android.content.Intent;

import com.dorvenia.yiqimei.common.ui.activitys.TitleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.common.ui.viewcache.TitleFragmentViewCache;

/**
 *
 * 美容师评论
 */
public class BarberCommentActivity extends TitleFragmentActivity {

    /**
     * 跳转
     * @param parentActivity parentActivity
     * @param containerViewCache containerViewCache
     * @param titleString title
     * @param isShowBackButton isShowBackButton
     * @param requestCode requestCode
     */
    public static void goNextActivity(YQMBaseActivity parentActivity, ContainerViewCache containerViewCache,
                                      String titleString, boolean isShowBackButton, int requestCode) {
        // Defaults isShowRight to false, so the title bar has no right-hand button.
        goNextActivity(parentActivity, containerViewCache, titleString, isShowBackButton, false, requestCode);
    }

    /**
     * 跳转
     * @param parentActivity parentActivity
     * @param containerViewCache containerViewCache
     * @param titleString title
     * @param isShowBackButton isShowBackButton
     * @param isShowRight isShowRight
     * @param requestCode requestCode
     */
    public static void goNextActivity(YQMBaseActivity parentActivity, ContainerViewCache containerViewCache,
                                      String titleString, boolean isShowBackButton,boolean isShowRight, int requestCode) {
        // Launched for a result so the caller gets the outcome back through onActivityResult with
        // this requestCode.
        Intent intent = new Intent(parentActivity, BarberCommentActivity.class);
        // The trailing -1 is passed through to createViewCache as is.
        putExtra(intent,
                TitleFragmentViewCache.createViewCache(containerViewCache, titleString, isShowBackButton, isShowRight,-1));
        parentActivity.startActivityForResult(intent,requestCode);
    }
}
