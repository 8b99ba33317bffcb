/*
 * Title screen that also handles new intents while it is running. The launchers start it for a
 * result with a packed TitleFragmentViewCache, and onNewIntent unpacks a later intent with the
 * same keys and hands its container view cache to the existing container fragment.
 */
package com.dorvenia.yiqimei.common.ui.activitys;

import android.content.Intent;
import android.os.Bundle;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.common.ui.viewcache.TitleFragmentViewCache;

public class SingleTaskTitleFragmentActivity extends TitleFragmentActivity {

    public static void goNextActivity(YQMBaseActivity activity, ContainerViewCache containerViewCache, String title, boolean isShowBack, int requestCode) {
        goNextActivity(activity, containerViewCache, title, isShowBack, false, requestCode);
    }

    public static void goNextActivity(YQMBaseActivity activity, ContainerViewCache containerViewCache, String title, boolean isShowBack, boolean isShowRight, int requestCode) {
        Intent intent = new Intent(activity, SingleTaskTitleFragmentActivity.class);
        TitleFragmentViewCache titleFragmentViewCache = TitleFragmentViewCache.createViewCache(containerViewCache, title, isShowBack, isShowRight);
        putExtra(intent, titleFragmentViewCache);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The container view cache stays null when the intent or its ChangePage bundle is missing,
        // and the fragment still receives the intent in that case.
        ContainerViewCache containerViewCache = null;
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("ChangePage");
            if (bundle != null) {
                // Reads the bundle and serializable that YQMBaseActivity.putExtra stores under
                // ChangePage; the cast expects a TitleFragmentViewCache.
                TitleFragmentViewCache titleFragmentViewCache = (TitleFragmentViewCache) bundle.getSerializable("ChangePage");
                containerViewCache = titleFragmentViewCache.containerViewCache;
            }
        }

        if (containerFragment != null) {
            containerFragment.onNewIntent(intent, containerViewCache);
        }
    }
}
