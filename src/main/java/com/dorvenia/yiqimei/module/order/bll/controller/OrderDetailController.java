/*
 * Shows one order's detail. On bind it draws the order already held in viewcache, then refetches
 * it by id and redraws it. One request handle is kept, and any pending request is cancelled before
 * a new one starts and on destroy. After a successful load, isReaded makes the back press finish
 * with RESULT_OK; otherwise the back press is not consumed. The message button opens a private
 * conversation with the order's user.
 */
package com.dorvenia.yiqimei.module.order.bll.controller;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dorvenia.framework.net.http.HttpRequestHandle;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.bll.YQMHttpCallback;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.module.contact.ui.fragments.ContactConversationFragment;
import com.dorvenia.yiqimei.module.order.bll.api.OrderApi;
import com.dorvenia.yiqimei.module.order.bll.converter.OrderModelConverter;
import com.dorvenia.yiqimei.module.order.dal.model.OrderModel;
import com.dorvenia.yiqimei.module.order.ui.uimanager.OrderDetailUIManager;
import com.dorvenia.yiqimei.module.order.ui.viewcache.OrderDetaiViewCache;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.OrderViewModel;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

import io.rong.imlib.model.Conversation;

public class OrderDetailController extends YQMBaseController<OrderDetailUIManager,OrderDetaiViewCache> {
    private HttpRequestHandle requestHandle;
    @Override
    public void onViewBinded() {
        super.onViewBinded();

        // The returned user info is not used here.
        LoginUserStates.getInstance().getUserInfo();


        // Redraws only when containerViewModel is set, although the data drawn comes from
        // orderViewModel.
        if (null!=uiManager && viewcache.containerViewModel!=null){
            uiManager.update(viewcache.orderViewModel);
            uiManager.updateStyle(viewcache.isFromHistory);
        }
        getOrderDetail();
    }

    public void onToMessageClick(){
        // orderViewModel must be non-null; a null userViewModel makes the click do nothing.
        UserViewModel userViewModel = getViewCache().orderViewModel.userViewModel;
        if (userViewModel!=null && null!=uiManager){
            ContactConversationFragment.goPage(uiManager.getActivity(),userViewModel.rongTargetId, Conversation.ConversationType.PRIVATE,userViewModel.name);
        }
    }

    private void getOrderDetail() {
        OrderApi api = new OrderApi();
        // Any earlier detail request still pending is cancelled, so only the latest response
        // updates the cache.
        cancleSingleRequest(requestHandle);
        requestHandle = api.getOrderDetailByBarber(viewcache.orderViewModel.id, new YQMHttpCallback<YQMDefaultModel<OrderModel>>(new OrderModelConverter(false)){
            @Override
            public void onViewModelSuccess(String content, YQMDefaultModel<OrderModel> orderModelYQMDefaultModel, Object viewModel, String url, boolean isCache) {
                super.onViewModelSuccess(content, orderModelYQMDefaultModel, viewModel, url, isCache);
                if (viewModel!=null){
                    OrderViewModel orderViewModel = (OrderViewModel) viewModel;
                    getViewCache().orderViewModel = orderViewModel;
                    getViewCache().isReaded = true;
                    if (null!=uiManager && viewcache.containerViewModel!=null){
                        uiManager.update(viewcache.orderViewModel);
                    }
                }

            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press to the default handling; the finish uses uiManager
        // without a null check.
        if (getViewCache().isReaded){
            uiManager.finish(FragmentActivity.RESULT_OK,(Bundle) null);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy(String key) {
        super.onDestroy(key);
        // Cancels any detail request still pending when the controller is destroyed.
        cancleSingleRequest(requestHandle);
    }
}
