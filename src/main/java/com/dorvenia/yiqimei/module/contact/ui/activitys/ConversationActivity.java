/*
 * Opens a conversation screen built on TitleFragmentActivity. The static goNextActivity helpers
 * build a TitleFragmentViewCache from a container view cache, a conversation name and title and
 * settings flags, put it into the intent and start the activity for a result. A caller can start
 * it from an activity or from a fragment. onCreate only delegates to the superclass.
 */
package com.dorvenia.yiqimei.module.contact.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorvenia.yiqimei.common.ui.activitys.TitleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.common.ui.viewcache.TitleFragmentViewCache;

public class ConversationActivity extends TitleFragmentActivity {

    private void getIntentDate(Intent intent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Same as the activity overload below, with the settings entry turned off.
     */
    public static void goNextActivity(YQMBaseActivity activity, ContainerViewCache containerViewCache, String conversationName,boolean isShowTitle, int requestCode) {

        goNextActivity(activity,containerViewCache,conversationName,isShowTitle, false,requestCode);
    }

    public static void goNextActivity(YQMBaseActivity activity, ContainerViewCache containerViewCache, String conversationName, boolean isShowTitle, boolean isShowSetting, int requestCode) {
        Intent intent = new Intent(activity,ConversationActivity.class);
        putExtra(intent, TitleFragmentViewCache.createViewCache(containerViewCache,conversationName,isShowTitle,isShowSetting,-1));
        activity.startActivityForResult(intent,requestCode);
    }
    /**
     * Started through the fragment, so the result is delivered to that fragment's onActivityResult
     * rather than only to its host activity; settings are always off here.
     */
    public static void goNextActivity(Fragment fragment, ContainerViewCache containerViewCache, String conversationName, boolean isShowTitle, int requestCode) {
        Intent intent = new Intent(fragment.getContext(),ConversationActivity.class);
        putExtra(intent, TitleFragmentViewCache.createViewCache(containerViewCache,conversationName,isShowTitle,false,-1));
        fragment.startActivityForResult(intent,requestCode);
    }

}
