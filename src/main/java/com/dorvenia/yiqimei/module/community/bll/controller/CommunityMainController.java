/*
 * Runs the community list screen: it loads the first page, appends later pages, opens an entry's
 * detail page and removes the entry if that page returns RESULT_OK, sends like toggles, and shows
 * the unread-comment banner. The loaded list lives in viewcache.listViewModel together with the
 * cookie of the user who loaded it, and onResume reloads whenever there is no list or the cookie
 * belongs to another user. updateFirstPage always installs a new list object, and next-page
 * callbacks compare their captured list with the current one, so a page that arrives after a
 * refresh is dropped. Each request kind keeps its own handle, which is cancelled before the
 * request is reissued and again in onDestroy.
 */
package com.dorvenia.yiqimei.module.community.bll.controller;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.dorvenia.framework.model.DefaultModel;
import com.dorvenia.framework.net.http.HttpRequestHandle;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.bll.YQMHttpCallback;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.community.bll.api.CommunityApi;
import com.dorvenia.yiqimei.module.community.bll.converter.CommunityListModelConverter;
import com.dorvenia.yiqimei.module.community.bll.event.NewCommunityCommentEvent;
import com.dorvenia.yiqimei.module.community.dal.model.CommunityListModel;
import com.dorvenia.yiqimei.module.community.ui.fragments.CommunityDetailFragment;
import com.dorvenia.yiqimei.module.community.ui.uimanager.CommunityMainUIManager;
import com.dorvenia.yiqimei.module.community.ui.viewcache.CommunityMainViewCache;
import com.dorvenia.yiqimei.module.community.ui.viewmodel.CommunityListViewModel;
import com.dorvenia.yiqimei.module.community.ui.viewmodel.CommunityViewModel;
import com.dorvenia.yiqimei.module.im.xinge.MessageUtil;
import com.dorvenia.yiqimei.module.launcher.bll.event.ClearDotEvent;
import com.dorvenia.yiqimei.module.launcher.bll.event.CommunityRefreshEvent;
import com.dorvenia.yiqimei.module.launcher.ui.viewcache.HomeViewCache;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 美圈列表页面控制器：首页加载、下拉刷新、加载更多、点赞、进入详情以及新评论提示
 */
public class CommunityMainController extends YQMBaseController<CommunityMainUIManager, CommunityMainViewCache> {

    /**
     * Request code passed to the detail page and matched in onActivityResult.
     */
    public static final int REQUEST_DETAIL = 11112;
    /**
     * 每页条数，满一页视为还有更多
     */
    static final int PAGE_SIZE = 10;

    /**
     * Kept so that a new first-page request cancels one still running, and so that onDestroy can
     * cancel both kinds.
     */
    private HttpRequestHandle refreshHandle;
    private HttpRequestHandle nextHandle;
    /**
     * 当前打开详情的位置，-1表示没有
     */
    private int lastSelectPosition = -1;
    /**
     * 页面不可见时收到刷新请求，下次显示时刷新
     */
    private boolean isNeedRefresh;

    @Override
    @Nullable
    public void onResume(String key, @Nullable CommunityMainUIManager uiManager) {
        super.onResume(key, uiManager);
        // Nothing loads while logged out. A full load with the loading view runs when nothing is
        // cached or the cached list belongs to a different cookie; a silent refresh runs only when
        // one was deferred while the page was hidden.
        if (LoginUserStates.getInstance().checkUserLogin()) {
            // 第一次显示或者切换了用户，需要重新加载
            if (viewcache.listViewModel == null || !LoginUserStates.getInstance().checkIsLoginUser(viewcache.cookie)) {
                // A full load replaces any deferred refresh, so the flag is cleared here as well.
                isNeedRefresh = false;
                toGetInitCommunityListAndShowProgress();
            } else if (isNeedRefresh) {
                isNeedRefresh = false;
                initCommunityList();
            }
        }
        // 检查有没有未读的新评论
        NewCommunityCommentEvent newCommunityCommentEvent = MessageUtil.getCommunityCommentMessage();
        if (newCommunityCommentEvent != null) {
            // A stored unread-comment message goes through the same handler as a live push; when
            // there is none, the banner is hidden.
            onEventMainThread(newCommunityCommentEvent);
        } else if (this.uiManager != null) {
            this.uiManager.showOrHidMessage(false);
        }
        // Posts ClearDotEvent for the community tab every time the page resumes.
        EventBus.getDefault().post(new ClearDotEvent(HomeViewCache.TAG_NAME_COMMUNITY));
    }

    /**
     * 显示加载中并获取第一页
     */
    public void toGetInitCommunityListAndShowProgress() {
        if (uiManager != null) {
            uiManager.getLoadingHelper().showLoading(null);
        }
        initCommunityList();
    }

    /**
     * 获取第一页（下拉刷新）
     */
    public void initCommunityList() {
        CommunityApi api = new CommunityApi();
        // Cancelling first means only the newest first-page request delivers, so two quick
        // pull-to-refreshes cannot both update the list.
        cancleSingleRequest(refreshHandle);
        refreshHandle = api.getCommunityMsg(0, new YQMHttpCallback<YQMDefaultModel<CommunityListModel>>(new CommunityListModelConverter()) {
            @Override
            public void onViewModelSuccess(String content, YQMDefaultModel<CommunityListModel> model, Object viewModel, String url, boolean isCache) {
                super.onViewModelSuccess(content, model, viewModel, url, isCache);
                // The converter produces a CommunityListViewModel, which replaces the whole list.
                updateFirstPage((CommunityListViewModel) viewModel);
            }

            @Override
            public void onDefaltModelSuccess(String content, YQMDefaultModel<CommunityListModel> model, String url, boolean isCache) {
                // 没有data视为没有数据
                removeProgress();
                updateFirstPage(new CommunityListViewModel());
            }

            @Override
            public void onHttpSuccess(String content, DefaultModel defaultModel, String url, boolean isCache) {
                // Error code 1003, which the next-page callback treats as no more data, means an
                // empty first page here.
                if (defaultModel.getErrorCode() == 1003) {
                    updateFirstPage(new CommunityListViewModel());
                    return;
                }
                if (uiManager != null) {
                    uiManager.stopRefresh(false);
                }
                // 已有列表时只提示，不覆盖内容
                if (viewcache.listViewModel == null || !LoginUserStates.getInstance().checkIsLoginUser(viewcache.cookie)) {
                    super.onHttpSuccess(content, defaultModel, url, isCache);
                } else {
                    removeProgress();
                    if (uiManager != null) {
                        uiManager.showToast(defaultModel.getMessage());
                    }
                }
            }

            @Override
            protected void onErrorUIShow(Throwable error) {
                if (uiManager != null) {
                    uiManager.stopRefresh(false);
                }
                // Same rule as for HTTP errors: the base error UI appears only when there is no
                // list of this user's to keep; otherwise a toast is shown.
                if (viewcache.listViewModel == null || !LoginUserStates.getInstance().checkIsLoginUser(viewcache.cookie)) {
                    super.onErrorUIShow(error);
                } else if (uiManager != null) {
                    uiManager.showToast(error.getMessage());
                }
            }

            @Override
            public void onNetworkError() {
                if (uiManager != null) {
                    uiManager.stopRefresh(false);
                }
                if (viewcache.listViewModel == null || !LoginUserStates.getInstance().checkIsLoginUser(viewcache.cookie)) {
                    super.onNetworkError();
                } else if (uiManager != null) {
                    uiManager.showToast(uiManager.getContext().getString(R.string.error_net_nonetwork));
                }
            }

            @Override
            public YQMUIManager getUIManager() {
                // Routes the base callback's default UI handling to this controller's current
                // uiManager.
                return uiManager;
            }
        });
    }

    /**
     * 第一页数据到达
     */
    private void updateFirstPage(CommunityListViewModel listViewModel) {
        // A null list becomes empty so that the size checks here and addAll in nextCommunityList
        // work.
        if (listViewModel.communityViewModels == null) {
            listViewModel.communityViewModels = new ArrayList<>();
        }
        // index counts the pages loaded after the first; the next page is requested as index+1.
        listViewModel.index = 0;
        // Replacing the object makes any next-page request still in flight stale, because its
        // callback compares against this reference.
        viewcache.listViewModel = listViewModel;
        // Cookie of the user who loaded this list, compared in onResume and in the error callbacks
        // to detect a user switch.
        viewcache.cookie = LoginUserStates.getInstance().getCookie();
        if (uiManager != null) {
            uiManager.updateCommunityList(listViewModel.communityViewModels);
            uiManager.stopRefresh(true);
            // A full page of 10 may mean more to come, while 7 items mean the end.
            uiManager.setHasMore(listViewModel.communityViewModels.size() >= PAGE_SIZE);
            if (listViewModel.communityViewModels.size() > 0) {
                uiManager.getLoadingHelper().showContent();
            } else {
                uiManager.getLoadingHelper().showNoData("暂时没有美圈...");
            }
        }
    }

    /**
     * 获取下一页
     */
    public void nextCommunityList() {
        final CommunityListViewModel current = viewcache.listViewModel;
        // Without a first page there is nothing to continue, so loading more is stopped and
        // disabled.
        if (current == null) {
            if (uiManager != null) {
                uiManager.stopLoadMore(true);
                uiManager.setHasMore(false);
            }
            return;
        }
        CommunityApi api = new CommunityApi();
        cancleSingleRequest(nextHandle);
        // Example: after two extra pages index is 2, so page 3 is requested. index moves only when
        // a non-empty page arrives, so a failed page is requested again with the same number.
        nextHandle = api.getCommunityMsg(current.index + 1, new YQMHttpCallback<YQMDefaultModel<CommunityListModel>>(new CommunityListModelConverter()) {
            @Override
            public void onViewModelSuccess(String content, YQMDefaultModel<CommunityListModel> model, Object viewModel, String url, boolean isCache) {
                super.onViewModelSuccess(content, model, viewModel, url, isCache);
                // 期间已经刷新过，丢弃这一页
                if (current != viewcache.listViewModel || uiManager == null) {
                    return;
                }
                CommunityListViewModel page = (CommunityListViewModel) viewModel;
                // An empty page ends paging and leaves index unchanged.
                if (page.communityViewModels != null && page.communityViewModels.size() > 0) {
                    current.index++;
                    current.communityViewModels.addAll(page.communityViewModels);
                    uiManager.updateCommunityList(current.communityViewModels);
                    uiManager.stopLoadMore(true);
                    // A short page, such as 4 items, turns off further loading.
                    uiManager.setHasMore(page.communityViewModels.size() >= PAGE_SIZE);
                } else {
                    uiManager.stopLoadMore(true);
                    uiManager.setHasMore(false);
                }
            }

            @Override
            public void onDefaltModelSuccess(String content, YQMDefaultModel<CommunityListModel> model, String url, boolean isCache) {
                // A response without data counts as the end of the list.
                if (current != viewcache.listViewModel || uiManager == null) {
                    return;
                }
                uiManager.stopLoadMore(true);
                uiManager.setHasMore(false);
            }

            @Override
            public void onHttpSuccess(String content, DefaultModel defaultModel, String url, boolean isCache) {
                if (current != viewcache.listViewModel || uiManager == null) {
                    return;
                }
                // 1003表示没有更多数据
                if (defaultModel.getErrorCode() == 1003) {
                    uiManager.stopLoadMore(true);
                    uiManager.setHasMore(false);
                } else {
                    // Other error codes get the base handling and a failed load-more state.
                    super.onHttpSuccess(content, defaultModel, url, isCache);
                    uiManager.stopLoadMore(false);
                }
            }

            @Override
            protected void onErrorUIShow(Throwable error) {
                if (current != viewcache.listViewModel || uiManager == null) {
                    return;
                }
                super.onErrorUIShow(error);
                uiManager.stopLoadMore(false);
            }

            @Override
            public void onNetworkError() {
                // The base network-error handling runs even for a stale request; only the
                // load-more state is guarded.
                super.onNetworkError();
                if (current == viewcache.listViewModel && uiManager != null) {
                    uiManager.stopLoadMore(false);
                }
            }
        });
    }

    /**
     * 点击某一条美圈，进入详情
     *
     * @param position 数据列表中的位置（不含头部）
     */
    public void onItemClick(int position) {
        // Ignores clicks before a list exists or outside its range, which also keeps get(position)
        // within bounds.
        if (uiManager == null || viewcache.listViewModel == null
                || position < 0 || position >= viewcache.listViewModel.communityViewModels.size()) {
            return;
        }
        // Remembered so that a deletion reported by the detail page can be applied to this entry.
        lastSelectPosition = position;
        CommunityDetailFragment.goPageFromCommunityList(uiManager.getActivity(),
                viewcache.listViewModel.communityViewModels.get(position), REQUEST_DETAIL);
    }

    /**
     * 点赞或取消点赞（服务器端切换当前用户的赞）
     */
    public void onNiceChanged(CommunityViewModel viewModel) {
        CommunityApi api = new CommunityApi();
        // viewModel is not changed here; the empty success override shows nothing, and other
        // outcomes get the base callback's handling.
        api.updateCommunityMsgPraise(viewModel.id, viewModel.isOfficial, new YQMHttpCallback<YQMDefaultModel<Object>>() {
            @Override
            public void onDefaltModelSuccess(String content, YQMDefaultModel<Object> model, String url, boolean isCache) {
                // 成功时不提示
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, CommunityMainUIManager uiManager) {
        super.onActivityResult(requestCode, resultCode, data, uiManager);
        // 详情页删除了该美圈
        if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK) {
            // The position is checked again because the list may have been refreshed or shortened
            // while the detail page was open.
            if (lastSelectPosition > -1 && viewcache.listViewModel != null
                    && viewcache.listViewModel.communityViewModels.size() > lastSelectPosition) {
                viewcache.listViewModel.communityViewModels.remove(lastSelectPosition);
                if (uiManager != null) {
                    // The entry is removed from the data first, so the UI update for this position
                    // matches the list; the empty view appears when the last entry goes.
                    uiManager.updateCommunityDeleted(lastSelectPosition);
                    if (viewcache.listViewModel.communityViewModels.isEmpty()) {
                        uiManager.getLoadingHelper().showNoData("暂时没有美圈...");
                    }
                }
            }
            // Reset even when nothing was removed, so an old position is not reused.
            lastSelectPosition = -1;
        }
    }

    /**
     * 收到新评论推送，显示消息提示
     */
    public void onEventMainThread(NewCommunityCommentEvent event) {
        // The banner shows only when the push carries an unread summary, with its avatar and
        // count; a count of 3 shows 3条新消息.
        if (uiManager != null && event.extParams != null && event.extParams.noReadMessage != null) {
            uiManager.showOrHidMessage(true);
            uiManager.updateMessage(event.extParams.noReadMessage.headImage, event.extParams.noReadMessage.number + "条新消息");
        }
    }

    /**
     * 发布了新美圈，刷新列表
     */
    public void onEventMainThread(CommunityRefreshEvent event) {
        // Refreshes at once only while the page is showing and has a list; otherwise isNeedRefresh
        // defers the refresh to onResume.
        if (uiManager != null && isShowing && viewcache.listViewModel != null) {
            initCommunityList();
        } else {
            isNeedRefresh = true;
        }
    }

    @Override
    public void onDestroy(String key) {
        super.onDestroy(key);
        // Cancels both outstanding requests when the page is destroyed.
        cancleSingleRequest(refreshHandle);
        cancleSingleRequest(nextHandle);
    }
}
