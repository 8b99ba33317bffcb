/*
 * Shows a community feed in a RecyclerView with pull-to-refresh, a load-more footer, a collapsible
 * message header row and a loading/retry layout. User actions are forwarded to
 * CommunityMainController: refresh, load more, retry, item click and like change. The controller
 * answers through the anonymous CommunityMainUIManager, which updates the adapter, header row,
 * footer and loading state. That UI manager's initView wires the list, adapter, helper and
 * listeners. It dereferences the bound view fields, so those must be bound before it runs.
 */
package com.dorvenia.yiqimei.module.community.ui.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.dal.imageloader.ImageRequest;
import com.dorvenia.yiqimei.common.dal.imageloader.OnPauseLoadScrollListener;
import com.dorvenia.yiqimei.common.dal.imageloader.impl.YQMImageLoaderImpl;
import com.dorvenia.yiqimei.common.ui.adapter.LoadMoreHelper;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.interfaces.OnRecyclerViewItemClickListener;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperLayout;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperUIManager;
import com.dorvenia.yiqimei.common.ui.view.pullable.layout.BaseHeaderView;
import com.dorvenia.yiqimei.common.ui.view.pullable.layout.PullRefreshLayout;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.community.bll.controller.CommunityMainController;
import com.dorvenia.yiqimei.module.community.ui.adapter.CommunityMainListAdapter;
import com.dorvenia.yiqimei.module.community.ui.uimanager.CommunityMainUIManager;
import com.dorvenia.yiqimei.module.community.ui.viewmodel.CommunityViewModel;
import com.dorvenia.yiqimei.module.im.ui.fragments.MessagesFragment;
import com.dorvenia.yiqimei.module.launcher.bll.event.MoreActionClickEvent;
import com.yz.pullablelayout.PullableLoadLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CommunityMainFragment extends ContainerFragment<CommunityMainController, CommunityMainUIManager> {

    /**
     * Constants are converted from dp to pixels during class initialisation. 9dp is the top gap
     * above each feed row, and 67dp is the full height of the expanded message header.
     */
    static final int SIZE_ITEM_MARGIN = DisplayUtil.convertDIP2PX(9.0F);
    static final int SIZE_HEAD_MESSAGE = DisplayUtil.convertDIP2PX(67.0F);

    /**
     * These are set by the view binder's bind and reset to null by its unbind.
     */
    @Bind(R.id.rv_community_list)
    RecyclerView rvCommunityList;

    @Bind(R.id.pullablelayout)
    PullRefreshLayout pullablelayout;

    @Bind(R.id.loadinghelperlayout)
    LoadingHelperLayout loadinghelperlayout;

    @Bind(R.id.header)
    BaseHeaderView header;

    /**
     * The header row is added ahead of the feed items, so the callbacks that address feed rows add
     * one to the position.
     */
    View headMessageView;
    ImageView ivUserHead;
    CommunityMainListAdapter adapter;
    TextView tvMessage;
    private LoadMoreHelper loadMoreHelper;

    private View.OnClickListener onLoadMoreRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            controller.nextCommunityList();
        }
    };

    /**
     * Passes the adapter's position to the controller unchanged.
     */
    private OnRecyclerViewItemClickListener onItemClick = new OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(ViewGroup parent, View view, int position) {
            controller.onItemClick(position);
        }
    };

    /**
     * Like toggles go to the controller with the row's view model, and the clicked view is not
     * used.
     */
    private CommunityMainListAdapter.OnCommunityItemListener communityItemListener = new CommunityMainListAdapter.OnCommunityItemListener() {


        @Override
        public void onNiceChange(View view, CommunityViewModel viewModel) {
            controller.onNiceChanged(viewModel);
        }
    };

    /**
     * This single instance is handed to the base class by createUIManager and is what the
     * controller calls to change the screen.
     */
    private CommunityMainUIManager communityMainUIManager = new CommunityMainUIManager() {

        // The builder is kept across calls, so tag, scale type, target view and placeholders are
        // set only on the first updateMessage. Later calls change just the URL.
        ImageRequest.Builder builder;

        @Override
        public void showOrHidMessage(boolean isShow) {
            if (isShow) {
                // Showing restores the 67dp height, and requestLayout makes the new height take
                // effect.
                headMessageView.getLayoutParams().height = SIZE_HEAD_MESSAGE;
                headMessageView.requestLayout();
                headMessageView.setVisibility(View.VISIBLE);
            } else {
                // Hiding collapses the row to 1px as well as marking it GONE.
                headMessageView.getLayoutParams().height = 1;
                headMessageView.requestLayout();
                headMessageView.setVisibility(View.GONE);
            }
        }

        @Override
        public void updateMessage(String headImage, String text) {
            if (builder == null) {
                builder = new ImageRequest.Builder();
                // hashCode here is the UI manager's own, the same value initView passes to
                // adapter.setTag.
                builder.setTag(hashCode())
                        .setScaleType(ImageRequest.SCALE_TYPE_CENTER_CROP)
                        .setImageView(ivUserHead)
                        .setPlaceholderResId(R.drawable.icon_man_small)
                        .setErrorResId(R.drawable.icon_man_small);
            }

            builder.setUrl(headImage);

            YQMImageLoaderImpl.getInstance().loadImage(builder.build());
            tvMessage.setText(text);
        }

        @Override
        public void updateCommunityDeleted(int position) {
            // position is a feed index, and +1 skips the header row. For example, deleting feed
            // item 0 removes adapter row 1, then rows from 1 onward are rebound so their positions
            // update.
            adapter.notifyItemRemoved(position + 1);
            adapter.notifyItemRangeChanged(position + 1, adapter.getItemCount());
        }

        @Override
        public void stopRefresh(boolean isSuccess) {
            // header is null after unbind, so a refresh result arriving then is ignored. isSuccess
            // is not used.
            if (header != null) {
                header.stopRefresh();
            }
        }

        @Override
        public void stopLoadMore(boolean isSuccess) {
            // Both load-more callbacks rely on initView having created loadMoreHelper.
            loadMoreHelper.stopLoadMore(isSuccess);
        }

        @Override
        public void setHasMore(boolean hasMore) {
            loadMoreHelper.setHasMore(hasMore);
        }

        @Override
        public LoadingHelperUIManager getLoadingHelper() {
            // The bound layout itself serves as the loading helper.
            return loadinghelperlayout;
        }

        @Override
        public void updateCommunityList(List<CommunityViewModel> communityViewModels) {
            adapter.setData(communityViewModels);
        }


        @Override
        public void initView() {
            super.initView();
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rvCommunityList.setLayoutManager(layoutManager);
            // The adapter is built before LoadMoreHelper, which takes it along with the load-more
            // callback.
            adapter = new CommunityMainListAdapter(CommunityMainFragment.this.getLayoutInflater(), false);
            adapter.setOnRecyclerViewItemClickListener(onItemClick);
            adapter.setOnCommunityItemListner(communityItemListener);
            adapter.setTag(hashCode());

            loadMoreHelper = new LoadMoreHelper(rvCommunityList, adapter,
                    new PullableLoadLayout.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            controller.nextCommunityList();
                        }
                    });

            // The list is passed as parent only for layout params and the view is not attached.
            // The helper's adapter attaches it as the header at position 0.
            headMessageView = mInflater.inflate(R.layout.layout_normal_message_head, rvCommunityList, false);
            ivUserHead = (ImageView) headMessageView.findViewById(R.id.iv_userhead);
            tvMessage = (TextView) headMessageView.findViewById(R.id.tv_message);
            loadMoreHelper.getAdapter().addHeader(headMessageView);

            // The header starts collapsed until the controller reports a message.
            showOrHidMessage(false);

            // Top spacing for every item except the header (first) and the load-more footer (last)
            rvCommunityList.addItemDecoration(new RecyclerView.ItemDecoration() {
                // For example, with the header, three feed rows and the footer, the count is 5.
                // Positions 1 to 3 get the 9dp top offset, while 0 and 4 get none.
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    if (parent.getChildAdapterPosition(view) != loadMoreHelper.getAdapter().getItemCount() - 1 &&
                            parent.getChildAdapterPosition(view) != 0) {
                        outRect.top = SIZE_ITEM_MARGIN;
                    }
                }
            });

            // This listener is keyed by the list's hashCode, a different key from the adapter tag.
            rvCommunityList.addOnScrollListener(new OnPauseLoadScrollListener(rvCommunityList.hashCode()));


            // Pull-to-refresh reloads the first page. Retry on the loading layout reloads it with
            // progress shown.
            header.setOnRefreshListener(new BaseHeaderView.OnRefreshListener() {
                @Override
                public void onRefresh(BaseHeaderView headerView) {
                    controller.initCommunityList();
                }
            });

            loadinghelperlayout.setOnRetryClickListener(new LoadingHelperLayout.OnRetryClickListener() {
                @Override
                public void onRetryClicked(View view) {
                    controller.toGetInitCommunityListAndShowProgress();
                }
            });

            // Tapping the header row opens the messages screen with argument 0.
            headMessageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessagesFragment.goPage(getActivity(), 0);
                }
            });
        }

        @Override
        public boolean onTitleRightClicked(View view) {

            // The right title button only posts an event on the default EventBus, then returns
            // true.
            EventBus.getDefault().post(new MoreActionClickEvent());
            return true;
        }

        @Override
        public void onTitleBarOnViewBinded() {
            super.onTitleBarOnViewBinded();
            // The title bar manager may be absent, so the title, right icon, visibility and
            // background are set only when it exists.
            if (CommunityMainFragment.this.getTitleBarUIManager() != null) {
                CommunityMainFragment.this.getTitleBarUIManager().setTitle("美圈");
                CommunityMainFragment.this.getTitleBarUIManager().showRight(R.drawable.icon_add_sns, 0);
                CommunityMainFragment.this.getTitleBarUIManager().setVisible(true);
                CommunityMainFragment.this.getTitleBarUIManager().setBackGround(R.drawable.bg_nav_background_orange);
            }
        }
    };


    @Override
    protected void setRetainInstance() {

    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If the title bar is already initialised, its setup is applied now, before the content
        // view is returned.
        if (getTitleBarUIManager() != null && getTitleBarUIManager().isInit()) {
            uiManager.onTitleBarOnViewBinded();
        }
        // contentView is kept across view recreations, so the layout is inflated only the first
        // time. Passing a null parent means it gets no parent layout params.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_community_main, null);
        }
        return contentView;
    }

    @Override
    public CommunityMainUIManager createUIManager() {
        // Returns the same field instance on every call.
        return communityMainUIManager;
    }

    @Override
    public CommunityMainController createController() {
        // Creates a new controller on each call.
        return new CommunityMainController();
    }
}
