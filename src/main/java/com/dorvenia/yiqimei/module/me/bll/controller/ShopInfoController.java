/*
 * Shows the shop bound to the logged-in user. On each resume it reads the shop from
 * LoginUserStates and either shows it or opens the bind-shop page. A RESULT_OK from that page
 * reloads the shop and marks the page as changed. Any other result closes the page if there is
 * still no bound shop. On back, the caller gets RESULT_OK only after a change.
 */
package com.dorvenia.yiqimei.module.me.bll.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.module.me.ui.fragments.BindShopFragment;
import com.dorvenia.yiqimei.module.me.ui.uimanager.ShopInfoUIManager;
import com.dorvenia.yiqimei.module.me.ui.viewcache.ShopInfoViewCache;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

public class ShopInfoController extends YQMBaseController<ShopInfoUIManager,ShopInfoViewCache> {
    final static int REQUEST_BIND_SHOP = 2222;

    public @Nullable void onResume(String key, @Nullable ShopInfoUIManager uiManager) {
        super.onResume(key, uiManager);
        // With no user info, the resume does nothing more.
        UserViewModel userViewModel = LoginUserStates.getInstance().getUserInfo();
        if(userViewModel != null){
            getViewCache().shopInfoViewModel = userViewModel.shopViewModel;
            if(userViewModel.isBindShop && getViewCache().shopInfoViewModel != null){
                uiManager.updateByShopViewModel(viewcache.shopInfoViewModel);
            }else{
                //前往绑定门店页面
                startBindShopPage();
            }
        }
    }

    public void onChangeButtonClick(){
        startBindShopPage();
    }

    private void startBindShopPage(){
        BindShopFragment.goPage(uiManager.getActivity(),REQUEST_BIND_SHOP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, ShopInfoUIManager shopInfoUIManager) {
        super.onActivityResult(requestCode, resultCode, data, shopInfoUIManager);
        if(resultCode == Activity.RESULT_OK){
            // Any OK result marks the page as changed, even if the reloaded shop turns out to be
            // null.
            getViewCache().isChanged = true;
            getViewCache().shopInfoViewModel = LoginUserStates.getInstance().getUserInfo().shopViewModel;
            if(viewcache.shopInfoViewModel != null){
                uiManager.updateByShopViewModel(viewcache.shopInfoViewModel);
            }
        }else{
            UserViewModel userViewModel = LoginUserStates.getInstance().getUserInfo();
            // With no bound shop there is nothing to show, so the page closes; onBackPressed still
            // returns RESULT_OK if an earlier bind changed it.
            if(!userViewModel.isBindShop || getViewCache().shopInfoViewModel == null){
                onBackPressed();
            }
        }
    }

    public boolean onBackPressed(){
        if(getViewCache().isChanged){
            uiManager.finish(Activity.RESULT_OK,(Bundle)null);
        }else{
            uiManager.finish();
        }
        return true;
    }
}
