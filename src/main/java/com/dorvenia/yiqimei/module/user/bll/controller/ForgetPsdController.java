/*
 * Finishes the forgotten-password flow: the code-check step sends the phone number, new password
 * and SMS code in one changePwd request. On success it shows the server's message and removes the
 * progress. It then stores the user model as the logged-in user's info and closes the screen with
 * RESULT_OK.
 */
package com.dorvenia.yiqimei.module.user.bll.controller;

import android.app.Activity;
import android.os.Bundle;

import com.dorvenia.framework.net.http.HttpRequestHandle;
import com.dorvenia.yiqimei.common.bll.YQMHttpCallback;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.user.bll.api.LoginRegApi;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;
import com.dorvenia.yiqimei.module.user.ui.uimanager.GetCodeUIManager;
import com.dorvenia.yiqimei.module.user.ui.viewcache.ForgetPsdViewCache;

public class ForgetPsdController extends GetCodeController<GetCodeUIManager, ForgetPsdViewCache> {
    @Override
    public boolean checkCodeFromNet() {
        LoginRegApi loginRegApi = new LoginRegApi();
        // Returning true tells goNextPage that the request went out, and goNextPage then shows the
        // progress that the success callback removes.
        HttpRequestHandle requestHandle = loginRegApi.newpassword(viewcache.userViewModel.phoneNumber,
                viewcache.userViewModel.password
                , viewcache.userViewModel.code, new YQMHttpCallback<YQMDefaultModel<String>>() {

                    @Override
                    public void onDefaltModelSuccess(String content, YQMDefaultModel<String> defaultmodel, String url, boolean isCache) {
                        super.onDefaltModelSuccess(content, defaultmodel, url, isCache);

                        if (uiManager != null) {
                            uiManager.showToast(defaultmodel.getMessage());
                            uiManager.removeProgress();
                        }
                        //更新一下用户信息
                        LoginUserStates.getInstance().setUserInfo(viewcache.userViewModel);
                        if (uiManager != null && uiManager.getActivity() != null) {
                            // No result data is passed back, only RESULT_OK.
                            Bundle bundle = null;
                            uiManager.finish(Activity.RESULT_OK, bundle);
                        }
                    }

                    @Override
                    public YQMUIManager getUIManager() {
                        return uiManager;
                    }
                });
        return requestHandle != null;
    }

}
