/*
 * Runs a screen that loads barber comments page by page and lets the user post a reply under one
 * of them. onViewBinded registers for events and loads the first page, and nextBarberComment
 * appends later pages. Tapping an item's comment button records that item and its row as the reply
 * target. Text changes enable the confirm button only when there is text, and onSureClick sends
 * the reply and adds it to the list locally. dispatchTouchEvent hides the keyboard when the user
 * touches above the bottom comment box, and a new-comment event shows an unread message bar.
 */
package com.dorvenia.yiqimei.module.me.bll.controller;

import android.view.MotionEvent;
import android.widget.Toast;

import com.dorvenia.framework.model.DefaultModel;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.bll.YQMHttpCallback;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.me.bll.api.BarberApi;
import com.dorvenia.yiqimei.module.me.bll.converter.BarberCommentListConverter;
import com.dorvenia.yiqimei.module.me.bll.event.NewBarberCommentEvent;
import com.dorvenia.yiqimei.module.me.dal.model.BarberCommentListModel;
import com.dorvenia.yiqimei.module.me.ui.uimanager.MeBarberCommentUIManager;
import com.dorvenia.yiqimei.module.me.ui.viewcache.MeBarberCommentViewCache;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.BarberCommentListViewModel;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.BarberCommentViewModel;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The loaded list, reply target, selected row and draft text are kept in the view cache. Only the
 * keyboard baseline and the location buffer are fields of this class.
 */
public class MeBarberCommentController extends YQMBaseController<MeBarberCommentUIManager, MeBarberCommentViewCache> {

    @Override
    public void onViewBinded() {
        super.onViewBinded();
        registEventBus();
        // This runs on every bind, after event registration. When a list is already cached, the
        // full-screen loading view is skipped and failures are only toasted.
        initBarberComment();
    }

    /**
     * 监听的焦点变化
     *
     * @param firstVisibleY
     */
    public void changeFirstVisibleY(int firstVisibleY) {
        // This baseline screen Y is what dispatchTouchEvent compares the comment box against. It
        // stays 0 until this is called, and 0 minus a positive Y is never above 100, so no touch
        // is intercepted before then.
        this.firstVisibleY = firstVisibleY;
    }

    /**
     * This buffer is refilled on each touch with the comment box's screen coordinates; index 1 is
     * the Y value.
     */
    private int[] location = new int[2];
    private int firstVisibleY = 0;

    /**
     * Returns true only to consume an ACTION_DOWN that lands above the comment box while the
     * keyboard is judged open. Every other case returns false and leaves the event alone.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (uiManager != null) {
            uiManager.getBottomCommentLocationOnScreen(location);
            // A Y of zero or less means the box has no usable screen position yet, so nothing is
            // intercepted.
            if (location[1] <= 0)
                return false;
            // 底部评论框上移超过100像素时视为键盘已弹出
            boolean isKeyBoardShow = firstVisibleY - location[1] > 100;
            // Example: a baseline of 1800 with the box now at 1000 gives 800, so the keyboard
            // counts as shown. With the box at 1750 the difference is 50, which does not count.
            if (isKeyBoardShow)
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        float y = ev.getRawY();
                        // getRawY is in screen coordinates, the same space as location, so this
                        // test means the touch is above the comment box.
                        if (y < location[1]) {
                            if (uiManager != null) {
                                // Clearing the reply target makes a later onSureClick return
                                // without sending anything.
                                viewcache.currentViewModel = null;
                                uiManager.showOrHideKeyBoard(false);
                            }
                            return true;
                        }
                        break;
                }

        }
        return false;
    }

    /**
     * 点击了某一个Item的评论按钮
     *
     * @param position
     */
    public void onItemCommentClick(final int position) {
        // The position indexes the loaded dataList directly, so the first page must already be
        // loaded. The item becomes the reply target, and its position is later used to refresh
        // just that row.
        getViewCache().currentViewModel = getViewCache().listViewModel.dataList.get(position);
        getViewCache().currentSelectPosition = position;
        if (uiManager != null) {
            uiManager.showOrHideKeyBoard(true);
        }
    }

    public void changeCommentText(String text) {
        viewcache.currentCommentText = text;
        if (uiManager != null) {
            // The confirm button is enabled only when the draft is non-empty according to
            // StrUtil.isEmpty.
            uiManager.changeSureEnable(!StrUtil.isEmpty(viewcache.currentCommentText));
        }
    }

    /**
     * 点击了评论的确定。
     */
    public void onSureClick() {
        // Without a reply target there is nothing to answer.
        if (getViewCache().currentViewModel == null) {
            return;
        }
        // The request is sent first, but the local list is updated right away without waiting for
        // the response. The reply therefore appears even if the server call later fails.
        addBarberComment(getViewCache().currentViewModel);
        if (uiManager != null) {
            BarberCommentViewModel commentViewModel = new BarberCommentViewModel();
            commentViewModel.isChildComment = true;
            commentViewModel.userViewModel = LoginUserStates.getInstance().getUserInfo();
            commentViewModel.userViewModel.isLoginUser = true;
            commentViewModel.order_id = getViewCache().currentViewModel.order_id;
            commentViewModel.shopId = getViewCache().currentViewModel.shopId;
            commentViewModel.barberId = getViewCache().currentViewModel.barberId;
            commentViewModel.content = viewcache.currentCommentText;
            commentViewModel.updateResByChild();

            List<BarberCommentViewModel> childComments = getViewCache().currentViewModel.childComments;
            // An item with no replies yet gets a new list, stored back on the item so later
            // replies reuse it.
            if (childComments == null) {
                childComments = new ArrayList<>();
                getViewCache().currentViewModel.childComments = childComments;
            }
            childComments.add(commentViewModel);
            // Expanding the replies makes the new one visible when the row is refreshed.
            getViewCache().currentViewModel.isChildCommentVisible = true;

            uiManager.updateItem(getViewCache().currentSelectPosition);
            uiManager.showOrHideKeyBoard(false);
            uiManager.setCommentEditText("");
        }
    }

    /**
     * Posts the draft from viewcache.currentCommentText together with the target's shop, barber
     * and order ids. Success shows the server's message, and errors are shown as toasts.
     */
    private void addBarberComment(BarberCommentViewModel viewModel) {
        BarberApi api = new BarberApi();
        api.addBarberComments(viewcache.currentCommentText, viewModel.shopId, viewModel.barberId, viewModel.order_id, new YQMHttpCallback<YQMDefaultModel<Object>>() {

            @Override
            public void onDefaltModelSuccess(String content, YQMDefaultModel<Object> content2, String url, boolean isCache) {
                super.onDefaltModelSuccess(content, content2, url, isCache);

            }

            @Override
            public void onHttpSuccess(String content, DefaultModel content2, String url, boolean isCache) {
                KLog.d("============onHttpSuccess=============");
                KLog.d("DefaultModel+" + content2.toString() + ",content=" + content + ",url=" + url + ",isCache=" + isCache);
                removeProgress();
                Toast.makeText(YQMApplication.getInstance(), content2.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onErrorUIShow(Throwable error) {
                Toast toast = Toast.makeText(YQMApplication.getInstance(), error.getMessage(), Toast.LENGTH_SHORT);
                toast.show();
            }

            @Override
            public void onNetworkError() {
                Toast.makeText(YQMApplication.getInstance(), YQMApplication.getInstance().getString(
                        R.string.error_net_nonetwork), Toast.LENGTH_SHORT).show();
            }

            @Override
            public YQMUIManager getUIManager() {
                return uiManager;
            }
        });
    }

    /**
     * 获取老板的评论
     */
    public void initBarberComment() {
        BarberApi api = new BarberApi();
        // The full-screen loading view is shown only when no list is cached yet.
        if (getViewCache().listViewModel == null) {
            uiManager.getLoadingHelper().showLoading(null);
        }
        // An offset of 0 requests the first page, and the converter turns the response into a
        // BarberCommentListViewModel.
        api.getCommentsByBarber(0, new YQMHttpCallback<YQMDefaultModel<BarberCommentListModel>>(new BarberCommentListConverter()) {
            @Override
            public void onViewModelSuccess(String content, YQMDefaultModel<BarberCommentListModel> content2, Object viewModel, String url, boolean isCache) {
                super.onViewModelSuccess(content, content2, viewModel, url, isCache);
                getViewCache().listViewModel = (BarberCommentListViewModel) viewModel;
                if (uiManager != null) {
                    uiManager.updateCommentList(getViewCache().listViewModel.dataList);
                    uiManager.getLoadingHelper().showContent();
                    // Ten items is treated as a full page. Example: a first page of 7 items turns
                    // loading more off, while a page of 10 leaves it on.
                    uiManager.getLoadMoreHelper().setHasMore(getViewCache().listViewModel.dataList != null && getViewCache().listViewModel.dataList.size() >= 10);
                    uiManager.showOrHideKeyBoard(false);
                }

            }

            @Override
            public void onHttpSuccess(String content, DefaultModel content2, String url, boolean isCache) {
                // With no list shown, failures go to the base handling, which has the UI manager's
                // loading helper; code 1003 instead shows the empty state. With a list already
                // shown, only a toast appears and the existing list stays.
                if (getViewCache().listViewModel == null) {
                    if (content2.getErrorCode() == 1003) {
                        if (uiManager != null) {
                            uiManager.getLoadingHelper().showNoData("暂时未收到用户评价");
                        }
                    } else {
                        super.onHttpSuccess(content, content2, url, isCache);
                    }
                } else {
                    Toast.makeText(YQMApplication.getInstance(), content2.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onErrorUIShow(Throwable error) {
                if (getViewCache().listViewModel == null) {
                    super.onErrorUIShow(error);
                } else {
                    Toast toast = Toast.makeText(YQMApplication.getInstance(), error.getMessage(), Toast.LENGTH_SHORT);
                    toast.show();
                }

            }

            @Override
            public void onNetworkError() {
                if (getViewCache().listViewModel == null) {
                    super.onNetworkError();
                } else {
                    Toast.makeText(YQMApplication.getInstance(), YQMApplication.getInstance().getString(
                            R.string.error_net_nonetwork), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public YQMUIManager getUIManager() {
                return uiManager;
            }
        });
    }

    /**
     * 获取下一页老板的评论
     */
    public void nextBarberComment() {
        BarberApi api = new BarberApi();
        // The offset is the number of items already loaded; for example, 20 loaded comments
        // requests from index 20. This needs the first page to be loaded.
        int index = getViewCache().listViewModel.dataList.size();
        api.getCommentsByBarber(index, new YQMHttpCallback<YQMDefaultModel<BarberCommentListModel>>(new BarberCommentListConverter()) {
            @Override
            public void onViewModelSuccess(String content, YQMDefaultModel<BarberCommentListModel> content2, Object viewModel, String url, boolean isCache) {
                super.onViewModelSuccess(content, content2, viewModel, url, isCache);
                BarberCommentListViewModel barberCommentListViewModel = (BarberCommentListViewModel) viewModel;
                // A missing or empty page ends paging: loading stops and no further loads are
                // offered.
                if (barberCommentListViewModel == null || barberCommentListViewModel.dataList == null || barberCommentListViewModel.dataList.size() <= 0) {
                    uiManager.getLoadMoreHelper().stopLoadMore(true);
                    uiManager.getLoadMoreHelper().setHasMore(false);
                } else {
                    // New items are appended to the cached list in place, and then the whole list
                    // is handed to the UI.
                    getViewCache().listViewModel.dataList.addAll(barberCommentListViewModel.dataList);
                    if (uiManager != null) {
                        uiManager.updateCommentList(getViewCache().listViewModel.dataList);
                        uiManager.getLoadMoreHelper().stopLoadMore(true);
                        // The same 10-item rule applies here: a full page of 10 suggests more may
                        // follow.
                        uiManager.getLoadMoreHelper().setHasMore(barberCommentListViewModel.dataList.size() >= 10);
                    }
                }
            }

            @Override
            public void onHttpSuccess(String content, DefaultModel content2, String url, boolean isCache) {
                super.onHttpSuccess(content, content2, url, isCache);
                // Each failure path runs the base handling first and then ends the load-more state
                // with false; the success path passes true.
                uiManager.getLoadMoreHelper().stopLoadMore(false);
            }

            @Override
            protected void onErrorUIShow(Throwable error) {
                super.onErrorUIShow(error);
                uiManager.getLoadMoreHelper().stopLoadMore(false);
            }

            @Override
            public void onNetworkError() {
                super.onNetworkError();
                uiManager.getLoadMoreHelper().stopLoadMore(false);
            }
        });
    }

    /**
     * Receives NewBarberCommentEvent after registEventBus in onViewBinded. It shows the message
     * bar with headImage and the count plus a suffix; for example, a count of 3 gives "3条新消息".
     */
    public void onEventMainThread(NewBarberCommentEvent event) {
        if (uiManager != null) {
            uiManager.showOrHidMessage(true);
            uiManager.updateMessage(event.extParams.noReadMessage.headImage, event.extParams.noReadMessage.number + "条新消息");
        }
    }
}
