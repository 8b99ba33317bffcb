/*
 * Drives two cold launches through the base class's launch() and reads the screen each one shows
 * with page(). SystemStates records the install between the launches, so the second launch starts
 * as a returning install. The order matters: the welcome check needs that flag still unset. The
 * login check uses waitForLoginPage() because the login page shows up after HomeActivity, in an
 * activity of its own.
 */
package com.dorvenia.yiqimei;

import android.support.v4.app.FragmentActivity;

import com.dorvenia.yiqimei.module.launcher.ui.activitys.HomeActivity;
import com.dorvenia.yiqimei.module.launcher.ui.fragments.WelcomeFragment;
import com.dorvenia.yiqimei.module.user.ui.fragments.LoginFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 启动App（README的启动命令）：首次安装到欢迎页，再次启动到首页，未登录时首页打开登录页。
 */
public class StartAppTest extends AppTestBase {

    @Test
    public void startsAtWelcomeGuideThenHomeWithLogin() {
        FragmentActivity first = launch();
        System.out.println("Screen reached on a first install: " + page(first).getClass().getSimpleName());
        assertTrue(page(first) instanceof WelcomeFragment);

        // 欢迎页最后一页的"进入"按钮记下"已安装"
        new com.dorvenia.yiqimei.common.bll.SystemStates().changeToNotFirstInstall();
        FragmentActivity home = launch();
        assertEquals(HomeActivity.class, home.getClass());
        FragmentActivity login = waitForLoginPage();
        System.out.println("Screen reached on the next start: " + home.getClass().getSimpleName()
                + " with " + page(login).getClass().getSimpleName());
        assertTrue(page(login) instanceof LoginFragment);
    }
}
