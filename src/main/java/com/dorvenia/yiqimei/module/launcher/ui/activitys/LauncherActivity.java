/*
 * Entry screen with no UI of its own. It sizes the achievement content areas from the screen
 * height and requests server time through AchievementApi. It then opens the welcome page on first
 * install, or the home page otherwise, and finishes itself.
 */
package com.dorvenia.yiqimei.module.launcher.ui.activitys;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Display;

import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.bll.SystemStates;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.achievement.bll.api.AchievementApi;
import com.dorvenia.yiqimei.module.launcher.ui.fragments.HomeFragment;
import com.dorvenia.yiqimei.module.launcher.ui.fragments.WelcomeFragment;

/**
 * App 启动界面
 */
public class LauncherActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemStates systemState = new SystemStates();

        //按屏幕高度约束成果内容block尺寸
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metric= new DisplayMetrics();
        display.getMetrics(metric);
        float minHight;

        // A height in dp taken off the screen height; it is 113 on API 19 and above, and 89 below.
        float itemShareHight = 89;
        if (Build.VERSION.SDK_INT >= 19)
        {
            itemShareHight = 113;
        }

        minHight = metric.heightPixels - DisplayUtil.convertDIP2PX(itemShareHight);
        // Splits the remaining height 60/40. For example, 1581 px left over gives 948 px (948.6
        // truncated) for the content and 633 px for the lower part.
        YQMApplication.achiConetntHight = (int) (minHight * 0.6);
        YQMApplication.achiConetntDownHight = (int) (minHight - YQMApplication.achiConetntHight);
        AchievementApi.getSerTime();

        if (systemState.checkIsFirstInstall()) {
            WelcomeFragment.goPage(this);
        } else {
            HomeFragment.goPageByLauncher(this);
        }
        // Finishing right away keeps this screen out of the back stack once the next page opens.
        finish();
    }


}
