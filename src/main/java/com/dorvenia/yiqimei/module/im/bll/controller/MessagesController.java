/*
 * Loads the message box for the screen as soon as its view is bound. The request uses the type
 * held in the view cache, and the reply is converted by CommunityMessageListConverter into a
 * MessageListViewModel that is stored back into the view cache and handed to the UI manager. A
 * reply with error code 1003 is shown as an empty box instead. The single requestHandle field ties
 * the steps together: each new load and onDestroy cancel the previous request first.
 */
package com.dorvenia.yiqimei.module.im.bll.controller;

import com.dorvenia.framework.model.DefaultModel;
import com.dorvenia.framework.net.http.HttpRequestHandle;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.bll.YQMHttpCallback;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.im.bll.api.MessageApi;
import com.dorvenia.yiqimei.module.im.bll.converter.CommunityMessageListConverter;
import com.dorvenia.yiqimei.module.im.dal.model.CommunityCommentMessageListModel;
import com.dorvenia.yiqimei.module.im.ui.uimanager.MessagesUIManager;
import com.dorvenia.yiqimei.module.im.ui.viewcache.MessagesViewCache;
import com.dorvenia.yiqimei.module.im.ui.viewmodel.MessageListViewModel;
import com.dorvenia.yiqimei.module.im.xinge.MessageUtil;

public class MessagesController extends YQMBaseController<MessagesUIManager, MessagesViewCache> {

    /**
     * Handle of the current message box request; kept so a repeat load or onDestroy can cancel it
     * before it calls back.
     */
    HttpRequestHandle requestHandle;

    public MessagesController() {
    }

    public void onItemClick(int position) {

    }

    @Override
    public void onViewBinded() {
        super.onViewBinded();
        // Loading starts right after the base class finishes binding, so uiManager is normally set
        // by then.
        toGetMessageList();
    }

    private void toGetMessageList() {
        MessageApi api = new MessageApi();
        // uiManager can be null when no view is bound; the request is still sent in that case,
        // only the loading state is skipped.
        if (uiManager != null) {
            uiManager.getLoadingHelper().showLoading(null);
        }
        // Cancelling first keeps two replies from both writing listViewModel and updating the list
        // out of order.
        cancleSingleRequest(requestHandle);
        requestHandle = api.getmessagebox(getViewCache().type,
                new YQMHttpCallback<YQMDefaultModel<CommunityCommentMessageListModel>>(new CommunityMessageListConverter()) {
                    @Override
                    public void onViewModelSuccess(String content, YQMDefaultModel<CommunityCommentMessageListModel> communityCommentMessageListModelYQMDefaultModel, Object viewModel, String url, boolean isCache) {
                        super.onViewModelSuccess(content, communityCommentMessageListModelYQMDefaultModel, viewModel, url, isCache);
                        MessagesViewCache viewCache = getViewCache();
                        // The cast relies on the converter passed above producing a
                        // MessageListViewModel.
                        viewCache.listViewModel = (MessageListViewModel) viewModel;
                        // The list update, content state and
                        // MessageUtil.removeCommunityCommentMessage all run only while a UI
                        // manager is attached; with none, the data is still kept in the view
                        // cache.
                        if (uiManager != null){
                            // dataList is not assigned by the converter when the reply holds no
                            // comments, and is passed on as is.
                            uiManager.updateMessageList(getViewCache().listViewModel.dataList);
                            uiManager.getLoadingHelper().showContent();
                            MessageUtil.removeCommunityCommentMessage();
                        }
                    }

                    @Override
                    public YQMUIManager getUIManager() {
                        return uiManager;
                    }

                    @Override
                    public void onHttpSuccess(String content, DefaultModel defaultModel, String url, boolean isCache) {
                        // Error code 1003 is handled here as an empty message box and shows the
                        // no-data text; every other code goes to the default handling in super.
                        if (defaultModel.getErrorCode() == 1003){
                            if (uiManager != null){
                                uiManager.getLoadingHelper().showNoData("暂时没有新消息...");
                            }
                        } else {
                            super.onHttpSuccess(content, defaultModel, url, isCache);
                        }
                    }
                });
    }

    @Override
    public void onDestroy(String key) {
        super.onDestroy(key);
        // Cancels any request still running so its callback does not reach a destroyed screen.
        cancleSingleRequest(requestHandle);
    }
}
