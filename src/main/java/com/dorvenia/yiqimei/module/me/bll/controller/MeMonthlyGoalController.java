/*
 * Loads the current monthly goal when the view is bound and lets the user submit a new one. Typed
 * text reaches the view cache through setGoalNumber, and subMitClick checks that stored text
 * before sending it. Both the load and the submit store the returned MonthlyGoalViewModel in the
 * view cache and pass it to the UI manager. The two requests share requestHandle, so starting one
 * passes the other's handle to cancleSingleRequest.
 */
package com.dorvenia.yiqimei.module.me.bll.controller;

import android.text.TextUtils;

import com.dorvenia.framework.net.http.HttpRequestHandle;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.bll.YQMHttpCallback;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.me.bll.api.BarberApi;
import com.dorvenia.yiqimei.module.me.bll.converter.MonthlyGoalConverter;
import com.dorvenia.yiqimei.module.me.dal.model.MonthlyGoalModel;
import com.dorvenia.yiqimei.module.me.ui.uimanager.MeMonthlyGoalUIManger;
import com.dorvenia.yiqimei.module.me.ui.viewcache.MeMonthlyGoalViewCache;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.MonthlyGoalViewModel;

public class MeMonthlyGoalController extends YQMBaseController<MeMonthlyGoalUIManger, MeMonthlyGoalViewCache> {
    private HttpRequestHandle requestHandle;

    @Override
    public void onViewBinded() {
        super.onViewBinded();
        getMonthlyGoal();
    }

    /**
     * Must be called with the current input before subMitClick, which checks only
     * viewcache.goalNumber.
     */
    public void setGoalNumber(String goalNumber) {
        viewcache.goalNumber = goalNumber;
    }

    public void subMitClick() {
        if (uiManager == null) {
            return;
        }
        // Checks run in order: empty text, then more than six characters, then the exact string
        // "0", and each failure shows a toast and stops. For example "1234567" is refused as too
        // large, while "00" passes because only "0" itself is matched.
        if (TextUtils.isEmpty(viewcache.goalNumber)) {
            uiManager.showToast("数据不能为空");
            return;
        } else if (viewcache.goalNumber.length() > 6) {
            uiManager.showToast("数据太大了");
            return;
        } else if ("0".equals(viewcache.goalNumber)) {
            uiManager.showToast("目标不能为0");
            return;
        } else if (viewcache.goalNumber.length() > 0 && viewcache.goalNumber.length() < 7) {
            // The progress message uses the same success text that the toast repeats once the
            // server answers.
            uiManager.showProgress("设置成功");
            BarberApi api = new BarberApi();
            cancleSingleRequest(requestHandle);
            requestHandle = api.setMonthlyGoal(viewcache.goalNumber, new YQMHttpCallback<YQMDefaultModel<MonthlyGoalModel>>(
                    new MonthlyGoalConverter()) {
                @Override
                public void onViewModelSuccess(String jsonStr, YQMDefaultModel<MonthlyGoalModel> response, Object viewModel, String url, boolean isFromCache) {
                    super.onViewModelSuccess(jsonStr, response, viewModel, url, isFromCache);
                    // The stored view model goes to setGoal, whereas the load path uses update.
                    MonthlyGoalViewModel viewModel1 = (MonthlyGoalViewModel) viewModel;
                    getViewCache().monthlyGoalViewModel = viewModel1;
                    if (uiManager != null) {
                        uiManager.setGoal(viewcache.monthlyGoalViewModel);
                        uiManager.showToast("设置成功");
                    }
                }

                @Override
                public YQMUIManager getUIManager() {
                    return uiManager;
                }
            });
        }


    }

    private void getMonthlyGoal() {
        BarberApi api = new BarberApi();
        cancleSingleRequest(requestHandle);
        requestHandle = api.getMonthlyGoalReport(new YQMHttpCallback<YQMDefaultModel<MonthlyGoalModel>>(new MonthlyGoalConverter()) {
            @Override
            public void onViewModelSuccess(String jsonStr, YQMDefaultModel<MonthlyGoalModel> response, Object viewModel, String url, boolean isFromCache) {
                super.onViewModelSuccess(jsonStr, response, viewModel, url, isFromCache);
                // With no view model, the screen keeps whatever goal it was showing.
                if (viewModel == null) {
                    return;
                }
                MonthlyGoalViewModel viewModel1 = (MonthlyGoalViewModel) viewModel;
                getViewCache().monthlyGoalViewModel = viewModel1;
                if (uiManager != null) {
                    uiManager.update(viewcache.monthlyGoalViewModel);
                }
            }
        });
    }

    @Override
    public MeMonthlyGoalViewCache getViewCache() {
        return super.getViewCache();
    }
}
