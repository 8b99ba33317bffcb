/*
 * Provides launchers that start ResizeTitleFragmentActivity for a result and reuse the
 * TitleFragmentActivity screen setup. Each packs a TitleFragmentViewCache into the intent with
 * putExtra, built through the four-argument createViewCache that takes no theme.
 */
package com.dorvenia.yiqimei.common.ui.activitys;

import android.content.Intent;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.common.ui.viewcache.TitleFragmentViewCache;

public class ResizeTitleFragmentActivity extends TitleFragmentActivity {

    /**
     * Shorthand for the next overload with isShowRight false.
     */
    public static void goNextActivity(YQMBaseActivity activity, ContainerViewCache containerViewCache, String title, boolean isShowBack, int requestCode) {
        goNextActivity(activity, containerViewCache, title, isShowBack, false, requestCode);
    }

    public static void goNextActivity(YQMBaseActivity activity, ContainerViewCache containerViewCache, String title, boolean isShowBack, boolean isShowRight, int requestCode) {
        Intent intent = new Intent(activity, ResizeTitleFragmentActivity.class);
        TitleFragmentViewCache titleFragmentViewCache = TitleFragmentViewCache.createViewCache(containerViewCache, title, isShowBack, isShowRight);
        putExtra(intent, titleFragmentViewCache);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds the view cache with isShowRight false, then overwrites the title bar model's
     * background resource before packing, so the caller's resource reaches the title bar fragment
     * inside the serialized cache.
     */
    public static void goNextActivity(YQMBaseActivity activity, ContainerViewCache containerViewCache, String title, boolean isShowBack, int backgroudResource, int requestCode) {
        Intent intent = new Intent(activity, ResizeTitleFragmentActivity.class);
        TitleFragmentViewCache titleFragmentViewCache = TitleFragmentViewCache.createViewCache(containerViewCache, title, isShowBack, false);
        titleFragmentViewCache.titleBarViewCache.titleBarViewModel.backgroundResouce = backgroudResource;
        putExtra(intent, titleFragmentViewCache);
        activity.startActivityForResult(intent, requestCode);
    }

}
