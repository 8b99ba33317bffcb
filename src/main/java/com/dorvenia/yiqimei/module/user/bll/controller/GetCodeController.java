/*
 * Drives screens that pair a phone number, password and SMS code. Input setters save values into
 * the view cache and recompute whether the next and get-code buttons are enabled. toGetCode
 * requests a code and starts a 60-second countdown on a worker thread, and goNextPage runs the
 * subclass's network check. The worker and main threads share getCodeTime, isStopCountdown and
 * countDownThread through this controller's monitor, and the thread posts its UI changes to the
 * main looper. init must run first, since it creates the user model.
 */
package com.dorvenia.yiqimei.module.user.bll.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.dorvenia.framework.model.DefaultModel;
import com.dorvenia.framework.net.http.HttpRequestHandle;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.bll.YQMHttpCallback;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.user.bll.api.LoginRegApi;
import com.dorvenia.yiqimei.module.user.ui.uimanager.GetCodeUIManager;
import com.dorvenia.yiqimei.module.user.ui.viewcache.GetCodeViewCache;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;
import com.socks.library.KLog;

public abstract class GetCodeController<T extends GetCodeUIManager, V extends GetCodeViewCache>
        extends YQMBaseController<T, V>  {

    /**
     * 倒计时线程
     */
    private volatile Thread countDownThread;

    /**
     * Bound to the main looper, so posted runnables run on the UI thread even when they are posted
     * from the countdown thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected boolean shouldCheckLogin() {
        return false;
    }


    public void goNextPage(){

        // Progress is shown only when the subclass reports that its request went out; a null
        // handle leaves the screen unchanged, with no message.
        if(checkCodeFromNet()){
            if (uiManager != null) {
                uiManager.showProgress("正在检验验证码...");
            }
        }
    }

    public abstract boolean checkCodeFromNet();


    @Override
    @Nullable
    public void init(String key, @Nullable Bundle savedInstanceState, Bundle argument, T uimanager) {
        super.init(key, savedInstanceState, argument, uimanager);
        // Every input check dereferences userViewModel, so it is created here when the restored
        // cache has none.
        if (viewcache.userViewModel == null) {
            viewcache.userViewModel = new UserViewModel();
        }
    }

    @Override
    public V getViewCache() {
        return super.getViewCache();
    }

    @Override
    @Nullable
    public void onResume(String key, @Nullable T uiManager) {
        super.onResume(key, uiManager);
        // Reapplies the button text and both enable states from the view cache, so a recreated
        // screen shows the same state.
        uiManager.setNextButtonText(viewcache.nextButtonText);
        checkNextEnable();
        changeGetCodeEnable(viewcache.isGetCodeEnable);
    }

    /**
     * 点击获取验证码按钮
     */
    public void toGetCode() {

        // The countdown starts only when sendSMSCode returned a handle; otherwise the button stays
        // as it was.
        if (getCode()) {
            startGetCodeCountdown();
        }
    }


    /**
     * 通过网络获取验证码
     *
     * @return
     */
    public boolean getCode() {
        LoginRegApi loginRegApi = new LoginRegApi();
        HttpRequestHandle requestHandle = loginRegApi.sendSMSCode(viewcache.userViewModel.phoneNumber,
                new YQMHttpCallback<YQMDefaultModel<String>>() {

                    // A successful reply is only logged, so the countdown keeps running down to
                    // zero.
                    @Override
                    public void onDefaltModelSuccess(String content, YQMDefaultModel<String> stringYQMDefaultModel, String url, boolean isCache) {
                        KLog.d("============onDefaltModelSuccess=============");
                        KLog.d("DEFUALTMODEL+" + stringYQMDefaultModel + ",content=" + content + ",url=" + url + ",isCache=" + isCache);
                    }

                    @Override
                    public void onHttpSuccess(String content, DefaultModel defaultModel, String url, boolean isCache) {
                        super.onHttpSuccess(content, defaultModel, url, isCache);
                        // onHttpSuccess only gets replies with an error code, so the countdown
                        // stops and the button can be used again once the reply comes.
                        stopGetCodeCountdown();
                    }

                    @Override
                    public void onFailure(Throwable error, String content, String url) {
                        super.onFailure(error, content, url);
                        // Failure also stops the countdown, and the button returns once the thread
                        // notices the flag, within about a second.
                        stopGetCodeCountdown();

                    }

                    @Override
                    public YQMUIManager getUIManager() {
                        return uiManager;
                    }
                });
        return requestHandle != null;
    }

    /**
     * 开始倒计时
     */
    public synchronized void startGetCodeCountdown() {
        // Only one countdown thread runs at a time; a second call while one is running does
        // nothing, but a call after a stop starts a new one and the old thread exits.
        if (countDownThread == null || viewcache.isStopCountdown) {
            // Each start resets the time to 60 and disables the button before the thread exists,
            // so the first value shown is 60.
            viewcache.getCodeTime = 60;
            viewcache.isStopCountdown = false;
            changeGetCodeEnable(false);
            uiManager.updateGetCodeTime(viewcache.getCodeTime);
            countDownThread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    while (true) {
                        synchronized (GetCodeController.this) {
                            // A newer countdown has replaced this thread, so it ends without
                            // touching shared state or the button.
                            if (countDownThread != this) {
                                return;
                            }
                            if (viewcache.isStopCountdown) {
                                break;
                            }
                        }
                        try {
                            // One tick per second. After 60 ticks getCodeTime reaches 0,
                            // checkGetCodeTime sets the stop flag, and the next loop check exits,
                            // about 60 seconds after the start.
                            sleep(1000);
                        } catch (InterruptedException e) {
                            // An interrupt ends the countdown like a stop, but only if this thread
                            // is still the current one; the tick below still runs once.
                            synchronized (GetCodeController.this) {
                                if (countDownThread == this) {
                                    viewcache.isStopCountdown = true;
                                }
                            }
                        }
                        synchronized (GetCodeController.this) {
                            if (countDownThread != this) {
                                return;
                            }
                            viewcache.getCodeTime--;
                            checkGetCodeTime();
                        }
                    }
                    // Only the current thread clears countDownThread back to null, which lets a
                    // later start call create a fresh thread.
                    synchronized (GetCodeController.this) {
                        if (countDownThread == this) {
                            viewcache.isStopCountdown = true;
                            countDownThread = null;
                        }
                    }
                    if (uiManager != null) {
                        // Button changes must run on the main thread, so they are posted through
                        // the handler; a countdown started meanwhile keeps the button.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (countDownThread != null) {
                                    return;
                                }
                                if (uiManager != null) {
                                    uiManager.showGetCodeButton();
                                }
                                changeGetCodeEnable(true);
                            }
                        });
                    }
                }
            };
            countDownThread.start();
        }
    }

    /**
     * 处理剩余时间
     */
    private void checkGetCodeTime() {
        // At 0 or below the countdown stops; otherwise the new value is shown on the main thread.
        // This is called with the lock held, and taking the same lock again in
        // stopGetCodeCountdown is allowed because Java monitors are reentrant.
        if (viewcache.getCodeTime <= 0) {
            stopGetCodeCountdown();
        } else if (uiManager != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (uiManager != null) {
                        uiManager.updateGetCodeTime(viewcache.getCodeTime);
                    }
                }
            });
        }
    }

    /**
     * 结束倒计时
     */
    public synchronized void stopGetCodeCountdown() {
        // Only sets the flag; the running thread sees it at its next check, up to a second later,
        // and then restores the get-code button.
        viewcache.isStopCountdown = true;
    }


    @Override
    public void onDestroy(String key) {
        super.onDestroy(key);
        // Stops the countdown so that its thread ends within about a second of the screen going
        // away.
        stopGetCodeCountdown();
    }

    /**
     * 校验手机号
     *
     * @return true验证通过 false验证失败
     */
    private boolean checkPhoneNumber() {
        boolean ret = true;
        YQMApplication.getInstance().getResources();
        // Fails when the number is empty or when StrUtil.isMobileNo rejects it.
        if (StrUtil.isEmpty(viewcache.userViewModel.phoneNumber)) {
            ret = false;
        } else if (!StrUtil.isMobileNo(viewcache.userViewModel.phoneNumber)) {
            ret = false;
        }
        return ret;
    }

    /**
     * 校验密码
     *
     * @return true验证通过 false验证失败
     */
    private boolean checkPassword() {
        boolean ret = true;
        YQMApplication.getInstance().getResources();
        if (StrUtil.isEmpty(viewcache.userViewModel.password)) {
            ret = false;
        } else if (StrUtil.strLength(viewcache.userViewModel.password) < 6) {
            ret = false;
        } else if (StrUtil.strLength(viewcache.userViewModel.password) > 12) {
            ret = false;
        }
        return ret;
    }

    /**
     * 校验验证码
     *
     * @return true验证通过 false验证失败
     */
    private boolean checkCode() {
        boolean ret = true;
        YQMApplication.getInstance().getResources();

        if (StrUtil.isEmpty(viewcache.userViewModel.code)) {
            ret = false;
        } else if (!StrUtil.isNumber(viewcache.userViewModel.code)) {
            ret = false;
        } else if (viewcache.userViewModel.code.toCharArray().length != 4) {
            ret = false;
        }
        return ret;
    }

    /**
     * 更改手机号时使用
     *
     * @param phoneNumber
     */
    public void changePhoneNumber(String phoneNumber) {
        viewcache.userViewModel.phoneNumber = phoneNumber;
        /**
         * 判断获取验证码按钮是否可以点击
         */
        if (uiManager != null) {
            if (checkPhoneNumber()) {
                //如果手机号码输入正确,则停止计时,开始获取验证码
                stopGetCodeCountdown();
                // The button is enabled at once, while the thread's own restore comes up to a
                // second later.
                changeGetCodeEnable(true);
            } else {
                changeGetCodeEnable(false);
            }
        }
        checkNextEnable();

    }

    /**
     * 更改密码时使用
     *
     * @param password
     */
    public void changePassword(String password) {
        viewcache.userViewModel.password = password;

        checkNextEnable();
    }

    /**
     * 更改验证码时使用
     *
     * @param code
     */
    public void changeCode(String code) {
        viewcache.userViewModel.code = code;
        checkNextEnable();
    }

    /**
     * 注册前，验证用户输入
     */
    private void checkNextEnable() {
        // All three checks must pass; && stops at the first failure, checking the password, then
        // the phone number, then the code.
        if (checkPassword() && checkPhoneNumber() && checkCode()) {
            viewcache.isNextEnable = true;
        } else {
            viewcache.isNextEnable = false;
        }
        if (uiManager != null) {
            uiManager.changeNextButtonEnable(viewcache.isNextEnable);
        }
    }

    /**
     * 获取验证码是否可以按下
     *
     * @param isEnable
     */
    private void changeGetCodeEnable(boolean isEnable) {
        // The flag is kept in the view cache even with no screen attached, so onResume can reapply
        // it.
        viewcache.isGetCodeEnable = isEnable;
        if (uiManager != null) {
            uiManager.changeGetCodeButtonEnable(viewcache.isGetCodeEnable);
        }
    }

}
