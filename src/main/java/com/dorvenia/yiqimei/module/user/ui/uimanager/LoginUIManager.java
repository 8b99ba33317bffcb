package com.dorvenia.yiqimei.module.user.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;

/**
 * UI callbacks the login controller uses to set the inputs, the button state and the quit dialog.
 */
public abstract class LoginUIManager extends YQMUIManager {
    /**
     * 改变LoginButton可点击状态
     * @param enable 是否可点击
     */
    public abstract void changeLoginbuttonEnable(boolean enable);

    /**
     * 改变手机号到
     * @param phoneNumber 手机号数字
     */
    public abstract void setPhoneNumber(String phoneNumber);

    /**
     * 显示密码
     * @param password 密码信息
     */
    public abstract void setPassword(String password);

    /**
     * 显示退出对话框
     */
    public abstract void showQuitDialog();
}
