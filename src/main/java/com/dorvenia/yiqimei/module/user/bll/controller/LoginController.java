/*
 * Drives the login page. Phone and password edits update the view cache's user model and
 * re-evaluate whether the login button is enabled, and toLogin sends the credentials through
 * LoginRegApi. A successful response stores the returned user as logged in, records the server
 * time and posts a LoginSuccessEvent. The registration and password-reset pages are opened with
 * request codes; when either returns OK, the stored user's credentials are copied back into the
 * form and a login starts automatically. Back presses show a quit dialog instead of leaving, and
 * quitApp posts a QuitEvent.
 */
package com.dorvenia.yiqimei.module.user.bll.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.bll.YQMHttpCallback;
import com.dorvenia.yiqimei.common.dal.event.QuitEvent;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.common.global.AppData;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.user.bll.api.LoginRegApi;
import com.dorvenia.yiqimei.module.user.bll.converter.LoginModelConverter;
import com.dorvenia.yiqimei.module.user.bll.event.LoginSuccessEvent;
import com.dorvenia.yiqimei.module.user.dal.model.LoginModel;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;
import com.dorvenia.yiqimei.module.user.ui.fragments.ForgetPsdFragment;
import com.dorvenia.yiqimei.module.user.ui.fragments.RegFragment;
import com.dorvenia.yiqimei.module.user.ui.uimanager.LoginUIManager;
import com.dorvenia.yiqimei.module.user.ui.viewcache.LoginViewCache;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

import de.greenrobot.event.EventBus;

/**
 * Description:登录控制器
 */
public class LoginController extends YQMBaseController<LoginUIManager,LoginViewCache> {
    /**
     * Request codes that onActivityResult matches to know which page has returned.
     */
    private static final int REQ_REG = 1111;
    private static final int REQ_FORGET_PASSWORD = 1112;
    @Override
    protected boolean shouldCheckLogin() {
        return false;
    }


    public void goReg(){
        if(uiManager.getActivity()!=null) {
            RegFragment.goPage(uiManager.getActivity(), REQ_REG);
        }
    }
       public void goForgetPassword(){
           if(uiManager.getActivity()!=null) {
               ForgetPsdFragment.goPage(uiManager.getActivity(), REQ_FORGET_PASSWORD);
           }
       }

    /**
     * Shows the progress indicator before sending the request; the success callback removes it.
     */
    public void toLogin(){
        if (uiManager != null) {
            uiManager.showProgress(null);
        }
        login();
    }
    private void login() {
        LoginRegApi api = new LoginRegApi();
        api.login(viewcache.userViewModel.phoneNumber, viewcache.userViewModel.password, new YQMHttpCallback<YQMDefaultModel<LoginModel>>(new LoginModelConverter()) {
            @Override
            public void onViewModelSuccess(String content, YQMDefaultModel<LoginModel> loginModelYQMDefaultModel, Object viewModel, String url, boolean isCache) {
                super.onViewModelSuccess(content, loginModelYQMDefaultModel, viewModel, url, isCache);
                if (uiManager != null) {
                    uiManager.removeProgress();
                    uiManager.showToast("登录成功!");

                }
                UserViewModel userViewModel = (UserViewModel) viewModel;
                userViewModel.isLogging = true;
                LoginUserStates.getInstance().setUserInfo(userViewModel);
                AppData.setServiceTime(loginModelYQMDefaultModel.getData().server_now);

                EventBus.getDefault().post(new LoginSuccessEvent());
            }

            @Override
            public YQMUIManager getUIManager() {
                return uiManager;
            }

        });
    }

    @Nullable
    @Override
    public void init(String key, @Nullable Bundle savedInstanceState, Bundle argument, LoginUIManager uiManager) {
        super.init(key, savedInstanceState, argument, uiManager);
        if(viewcache!=null&&viewcache.userViewModel == null){
            viewcache.userViewModel = new UserViewModel();
        }
    }

    /**
     * Valid only when the number is non-empty and passes StrUtil.isMobileNo.
     */
    private boolean checkPhoneNumber(){
        boolean ret = true;
        YQMApplication.getInstance().getResources();
        if (StrUtil.isEmpty(viewcache.userViewModel.phoneNumber)){
            ret = false;
        } else if (!StrUtil.isMobileNo(viewcache.userViewModel.phoneNumber)){
            ret = false;
        }
        return ret;
    }

    /**
     * Requires at least six characters, e.g. "12345" fails and "123456" passes.
     */
    private boolean checkPassword(){
        boolean ret = true;
        YQMApplication.getInstance().getResources();
        if (StrUtil.isEmpty(viewcache.userViewModel.password)){
            ret = false;
        } else if (viewcache.userViewModel.password.toCharArray().length<6){
            ret = false;
        }
        return ret;
    }

    public void changePhoneNumber(String phoneNumber){
        viewcache.userViewModel.phoneNumber = phoneNumber;
        checkLoginEnable();
    }

    public void changePassword(String password){
        viewcache.userViewModel.password = password;
        checkLoginEnable();
    }

    /**
     * Both checks must pass; the result is kept in the view cache and pushed to the login button.
     */
    private void checkLoginEnable(){
        if (checkPassword() && checkPhoneNumber()){
            viewcache.isLoginEnable = true;
        } else {
            viewcache.isLoginEnable = false;
        }
        uiManager.changeLoginbuttonEnable(viewcache.isLoginEnable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, LoginUIManager uiManager) {
        super.onActivityResult(requestCode, resultCode, data, uiManager);
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case REQ_REG:
                // Both pages leave their user in LoginUserStates; when present it replaces the
                // form's model, the fields are refilled and a login is sent without the user
                // pressing the button.
                case REQ_FORGET_PASSWORD:   //从注册和忘记密码页面返回
                    UserViewModel userViewModel = LoginUserStates.getInstance().getUserInfo();
                    if (userViewModel != null) {
                        viewcache.userViewModel = userViewModel;
                    }
                    if (uiManager != null) {
                        uiManager.setPassword(viewcache.userViewModel.password);
                        uiManager.setPhoneNumber(viewcache.userViewModel.phoneNumber);
                        checkLoginEnable();
                        toLogin();
                    }
                    break;
                default:

                    break;
            }

        }
    }

    @Override
    public boolean onBackPressed() {
        if (uiManager != null) {
            uiManager.showQuitDialog();
        }
        return true;
    }
    /**
     * Posts a QuitEvent on the default event bus for its subscribers to handle.
     */
    public void quitApp() {
        EventBus.getDefault().post(new QuitEvent());
    }
}
