/*
 * Builds intents for the home screen. Each path wraps a view cache in a TitleFragmentViewCache
 * with a title and flags for the back and right buttons, and stores it with putExtra. The intent
 * is then returned or started for a result. On a fresh start, onCreate fills in a default home
 * view cache when the intent has no serializable "ChangePage" entry. It does this before the
 * superclass reads the intent.
 */
package com.dorvenia.yiqimei.module.launcher.ui.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorvenia.yiqimei.common.ui.activitys.SingleTaskTitleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.common.ui.viewcache.TitleFragmentViewCache;
import com.dorvenia.yiqimei.module.launcher.ui.viewcache.HomeViewCache;

public class HomeActivity extends SingleTaskTitleFragmentActivity
{

    /**
     * 方法描述：启动HomeActivity
     *
     * @param from 源Activity.this
     * @param title 标题
     * @param requestCode 带回传参
     */
    public static void goNextActivity(Activity from, ContainerViewCache containerViewCache, String title, boolean isShowBack, int requestCode)
    {
        // Same as the six-argument version with the right button hidden.
        goNextActivity(from, containerViewCache, title, isShowBack, false, requestCode);
    }

    /**
     * 方法描述：启动HomeActivity
     *
     * @param from 源Activity.this
     * @param title 标题
     * @param requestCode 带回传参
     */
    public static void goNextActivity(Activity from, ContainerViewCache containerViewCache, String title, boolean isShowBack, boolean isShowRight, int requestCode)
    {
        Intent intent = new Intent(from, HomeActivity.class);
        TitleFragmentViewCache viewCache = TitleFragmentViewCache.createViewCache(containerViewCache, title, isShowBack, isShowRight);
        putExtra(intent, viewCache);
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * 方法描述：启动HomeActivity, 不带回退按钮
     *
     * @param from 源Activity.this
     */
    public static void goNextActivity(Activity from, HomeViewCache viewCache, int requestCode)
    {
        // Starts the screen with the settings getIntent chooses: no title, no back button, right
        // button shown.
        Intent intent = getIntent(from, viewCache);
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds a new intent to HomeActivity and fills it through the three-argument overload.
     */
    public static Intent getIntent(Context context, HomeViewCache homeViewCache)
    {
        Intent intent = new Intent(context, HomeActivity.class);
        return getIntent(intent, context, homeViewCache);
    }

    public static Intent getIntent(Intent intent, Context context)
    {
        // Uses a freshly created default HomeViewCache.
        return getIntent(intent, context, HomeViewCache.createViewCache());
    }

    public static Intent getIntent(Intent intent, Context context, HomeViewCache homeViewCache)
    {
        // Home entries always get an empty title, no back button and a shown right button.
        TitleFragmentViewCache containerViewCache = TitleFragmentViewCache.createViewCache(homeViewCache, "", false, true);
        // Writes into the passed intent and returns that same object, so callers may ignore the
        // return value.
        putExtra(intent, containerViewCache);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Skipped when restoring from saved state; only a fresh start checks the intent.
        if(savedInstanceState == null)
        {
            Intent intent = getIntent();
            Bundle b = intent.getBundleExtra("ChangePage");
            // The default is added when either the "ChangePage" bundle or its serializable entry
            // is missing.
            if(b == null || b.getSerializable("ChangePage") == null)
            {
                // Modifies the activity's own intent in place, so the return value is not needed.
                getIntent(intent, this);
            }
        }
        // Runs after the default extra is added, so the superclass's onCreate sees the updated
        // intent.
        super.onCreate(savedInstanceState);
    }
}
