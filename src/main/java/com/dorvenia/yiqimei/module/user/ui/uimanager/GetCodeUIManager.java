/*
 * Lists the screen operations a verification-code controller calls: switching between the get-code
 * button and its countdown, updating the countdown, enabling buttons and setting the next button's
 * text.
 */
package com.dorvenia.yiqimei.module.user.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;

/**
 * Each screen supplies these operations against its own views.
 */
public abstract class GetCodeUIManager extends YQMUIManager {

    /**
     * 显示获取验证码
     */
    public abstract void showGetCodeButton();

    /**
     * 显示验证码倒计时
     */
    public abstract void showGetCodeTime();

    /**
     * 改变下一步按钮状态
     *
     * @param enable
     */
    public abstract void changeNextButtonEnable(boolean enable);

    /**
     * 改变获取验证码按钮状态
     *
     * @param enable
     */
    public abstract void changeGetCodeButtonEnable(boolean enable);

    /**
     * 更新验证码时间
     *
     * @param time
     */
    public abstract void updateGetCodeTime(int time);

    /**
     * 设置下一步按钮文字
     *
     * @param btnText
     */
    public abstract void setNextButtonText(String btnText);
}
