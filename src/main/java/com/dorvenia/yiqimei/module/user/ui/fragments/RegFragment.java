/*
 * Runs the registration screen, using GetCodeFragment's verification-code flow with a
 * RegController. goPage opens it in a TitleFragmentActivity titled 注册, using the request code the
 * caller passes.
 */
package com.dorvenia.yiqimei.module.user.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvenia.yiqimei.common.dal.event.BaseEvent;
import com.dorvenia.yiqimei.common.ui.activitys.TitleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.module.user.bll.controller.RegController;
import com.dorvenia.yiqimei.module.user.bll.event.LoginSuccessEvent;
import com.dorvenia.yiqimei.module.user.ui.viewcache.RegViewCache;

/**
 * <p>@description:用户注册Fragment</p>
 */
public class RegFragment extends GetCodeFragment<RegController> {

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets onEvent see LoginSuccessEvent, so a login success posted on the bus
        // also closes this screen.
        registEventBus();
    }

    public static void goPage(YQMBaseActivity activity, int requestCode) {
        TitleFragmentActivity.goNextActivity(activity, RegViewCache.createViewCache(), "注册", true, requestCode);
    }

    @Override public RegController createController() {
        return new RegController();
    }

    @Override public void onEvent(BaseEvent event) {
        super.onEvent(event);
        if (event instanceof LoginSuccessEvent) {
            finish();
        }
    }
}
