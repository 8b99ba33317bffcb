/*
 * Verifies the SMS code during registration. checkCodeFromNet sends the phone number and code from
 * the view cache to LoginRegApi.checkSMSCode. On success it shows the server message, dismisses
 * the progress indicator and opens the profile input page with the same user model.
 */
package com.dorvenia.yiqimei.module.user.bll.controller;

import com.dorvenia.framework.net.http.HttpRequestHandle;
import com.dorvenia.yiqimei.common.bll.YQMHttpCallback;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.user.bll.api.LoginRegApi;
import com.dorvenia.yiqimei.module.user.ui.fragments.InputInfoFragment;
import com.dorvenia.yiqimei.module.user.ui.uimanager.GetCodeUIManager;
import com.dorvenia.yiqimei.module.user.ui.viewcache.RegViewCache;
import com.socks.library.KLog;

/**
 * Description:校验验证码返回注册页面触发器
 */
public class RegController extends GetCodeController<GetCodeUIManager,RegViewCache> {

    @Override
    public boolean checkCodeFromNet() {
        LoginRegApi loginRegApi = new LoginRegApi();
        HttpRequestHandle requestHandle = loginRegApi.checkSMSCode(viewcache.userViewModel.phoneNumber, viewcache.userViewModel.code, new YQMHttpCallback<YQMDefaultModel<String>>() {
            @Override
            public void onDefaltModelSuccess(String content, YQMDefaultModel<String> defaultmodel, String url, boolean isCache) {
                KLog.d("============onDefaltModelSuccess=============");
                KLog.d("DEFUALTMODEL+"+defaultmodel+",content="+content+",url="+url+",isCache="+isCache);
                if (uiManager != null) {
                    uiManager.showToast(defaultmodel.getMessage());
                    uiManager.removeProgress();
                }
                // The user model, holding the phone number and code, is passed on to
                // InputInfoFragment as the next registration step.
                if (uiManager!=null&&uiManager.getActivity()!=null) {
                    InputInfoFragment.goPage(uiManager.getActivity(),viewcache.userViewModel);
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
