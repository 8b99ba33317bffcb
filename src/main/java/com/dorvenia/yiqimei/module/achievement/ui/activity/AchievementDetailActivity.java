/*
 * A SingleFragmentActivity subclass whose one added member, goNext, passes the caller activity,
 * view cache and request code unchanged to SingleFragmentActivity.goNextActivity.
 */
package com.dorvenia.yiqimei.module.achievement.ui.activity;

import com.dorvenia.yiqimei.common.ui.activitys.SingleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;

public class AchievementDetailActivity extends SingleFragmentActivity {
    //在任何地方跳到这个Activity请使用这个静态方法，请不要在外边直接实例化并跳转这个Activity
    public static void goNext(YQMBaseActivity act, ContainerViewCache containerViewCache, int requestCode) {
        SingleFragmentActivity.goNextActivity(act,containerViewCache,requestCode);
    }

}
