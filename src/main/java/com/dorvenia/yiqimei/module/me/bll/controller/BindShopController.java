/*
 * Drives the shop binding screen. The typed code is kept in the view cache, sent through
 * BarberApi.bindShop, and on success the returned shop and barber details are shown, written into
 * the logged-in user state and marked as a change. The view cache holds all screen state, and
 * updateUI pushes it to the UI manager once the view is bound and again after each successful
 * bind. Back, and submit after a bind, close the screen, returning RESULT_OK only when a bind
 * succeeded.
 */
package com.dorvenia.yiqimei.module.me.bll.controller;

import android.app.Activity;
import android.os.Bundle;

import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.bll.YQMHttpCallback;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.me.bll.api.BarberApi;
import com.dorvenia.yiqimei.module.me.ui.uimanager.BindShopUIManager;
import com.dorvenia.yiqimei.module.me.ui.viewcache.BindShopViewCache;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.ShopInfoViewModel;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

import java.util.Map;

public class BindShopController extends YQMBaseController<BindShopUIManager, BindShopViewCache> {

    @Override
    public void onViewBinded() {
        // The super call runs first so the base binding is done before the cached state is drawn,
        // which lets a recreated screen show an already bound shop.
        super.onViewBinded();
        updateUI();
    }

    private void updateUI() {
        // With no UI manager attached nothing is drawn, but the view cache keeps the values for
        // the next call.
        if (null != uiManager) {
            uiManager.updateShopInfo(
                    viewcache.isShowShopInfo,
                    viewcache.shopName,
                    viewcache.shopAddr,
                    viewcache.name,
                    viewcache.technicalTitle
            );
        }
    }


    public void onSubmitClick() {
        // Once a shop is shown, the submit button closes the screen like back (reporting the bind);
        // binding again needs a fresh screen state.
        if (viewcache.isShowShopInfo) {
            if (null != uiManager) {
                onBackPressed();
            }
        } else {
            toBindShop();
        }
    }

    public void changeBindCode(String bindCodeStr) {
        // Called on each edit, so submit always reads the latest text.
        viewcache.bindCode = bindCodeStr;
    }

    /**
     * 调用后台绑定店铺接口
     */
    private void toBindShop() {
        // An empty code only shows a toast and sends nothing; otherwise the progress indicator
        // goes up before the request starts.
        if (StrUtil.isEmpty(viewcache.bindCode)) {
            if (null != uiManager) {
                uiManager.showToast("请输入商铺绑定码...");
            }
        } else {
            if (null != uiManager) {
                uiManager.showProgress("正在提交请稍后...");
            }
            bindShop();
        }
    }

    private void bindShop() {
        // A new BarberApi per attempt, since it holds no state.
        final BarberApi barberApi = new BarberApi();
        barberApi.bindShop(viewcache.bindCode, new YQMHttpCallback<YQMDefaultModel<Map<String, Object>>>() {
            @Override
            public void onDefaltModelSuccess(String content, YQMDefaultModel<Map<String, Object>> mapYQMDefaultModel, String url,
                                             boolean isCache) {
                super.onDefaltModelSuccess(content, mapYQMDefaultModel, url, isCache);
                // Each value is prefixed with its label; a key absent from the map gives text such
                // as "店名 : null", because string concatenation prints a null as null.
                String shopName = "店名 : " + mapYQMDefaultModel.data.get("shopName");
                String shopAddress = "地址 : " + mapYQMDefaultModel.data.get("shopAddress");
                String barberName = "姓名 : " + mapYQMDefaultModel.data.get("barberName");
                String barberPosition = "职称 : " + mapYQMDefaultModel.data.get("barberPosition");
                viewcache.setShopInfo(shopName, shopAddress, barberName, barberPosition);
                viewcache.isShowShopInfo = true;
                // isChanged makes onBackPressed finish with RESULT_OK instead of a plain finish.
                viewcache.isChanged = true;
                updateUI();
                // Updates the shared user: marks it bound, replaces any previous shop info with a
                // new object holding the raw unlabelled values, copies the barber position up to
                // the user level and stores the user back.
                final UserViewModel userViewModel = LoginUserStates.getInstance().getUserInfo();
                userViewModel.isBindShop = true;
                userViewModel.shopViewModel = new ShopInfoViewModel();
                userViewModel.shopViewModel.address = (String) mapYQMDefaultModel.data.get("shopAddress");
                userViewModel.shopViewModel.shopName = (String) mapYQMDefaultModel.data.get("shopName");
                userViewModel.shopViewModel.barberName = (String) mapYQMDefaultModel.data.get("barberName");
                userViewModel.shopViewModel.barberPosition = (String) mapYQMDefaultModel.data.get("barberPosition");
                userViewModel.barberPosition = userViewModel.shopViewModel.barberPosition;
                LoginUserStates.getInstance().setUserInfo(userViewModel);
                if (null != uiManager) {
                    uiManager.showToast("店铺绑定成功");
                }
            }

            @Override
            public YQMUIManager getUIManager() {
                // The callback reports through the controller's current UI manager.
                return uiManager;
            }

        });


    }

    @Override
    public boolean onBackPressed() {
        // isChanged becomes true only in the success callback of bindShop, so backing out without
        // binding finishes with no result.
        if (viewcache.isChanged) {
            uiManager.finish(Activity.RESULT_OK, (Bundle) null);
        } else {
            uiManager.finish();
        }
        // Returning true tells the caller that back was handled here.
        return true;
    }


}
