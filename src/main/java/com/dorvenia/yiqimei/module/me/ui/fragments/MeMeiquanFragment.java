/*
 * Shows a RecyclerView list inside a PullableLayout, with a parallax header filled from the
 * logged-in user and a title background that fades in as that header scrolls away. The base
 * ContainerFragment pairs a MeiQuanController with the UI manager returned here. The controller
 * pushes lists and item changes through that manager, and the manager's initView builds the
 * adapter, load-more helper and header. The fragment's listeners send load-more, retry and item
 * clicks back to the controller. Data positions are shifted by one in the adapter because the
 * header view sits at adapter position 0.
 */
package com.dorvenia.yiqimei.module.me.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.dal.imageloader.OnPauseLoadScrollListener;
import com.dorvenia.yiqimei.common.ui.activitys.TitleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.adapter.LoadMoreHelper;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.interfaces.OnRecyclerViewItemClickListener;
import com.dorvenia.yiqimei.module.me.bll.controller.MeiQuanController;
import com.dorvenia.yiqimei.module.me.ui.adapter.MeMeiQuanAdapter;
import com.dorvenia.yiqimei.module.me.ui.adapter.MeiQuanParallaxHeadAdapter;
import com.dorvenia.yiqimei.module.me.ui.uimanager.MeMeiQuanUIManager;
import com.dorvenia.yiqimei.module.me.ui.viewcache.MeMeiQuanViewCache;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.MeiQuanViewModel;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;
import com.nineoldandroids.view.ViewHelper;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.yz.pullablelayout.PullableLayout;
import com.yz.pullablelayout.PullableLoadLayout;

import java.util.List;

public class MeMeiquanFragment extends ContainerFragment<MeiQuanController, MeMeiQuanUIManager> {

    @Bind(R.id.rv_meiquan)
    RecyclerView rvMeiquan;

    @Bind(R.id.pullablelayout)
    PullableLayout pullablelayout;

    @Bind(R.id.view_titlebg)
    View viewTitlebg;

    MeMeiQuanAdapter adapter;

    LinearLayoutManager layoutManager;
    LoadMoreHelper loadMoreHelper;

    /**
     * Opens the page in a TitleFragmentActivity with this module's view cache and the given title.
     */
    public static void goPage(YQMBaseActivity activity){
        TitleFragmentActivity.goNextActivity(activity, MeMeiQuanViewCache.createViewCache(), "我的美圈", true, 0);
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent, so the root's layout params from the XML are not applied.
        View v = inflater.inflate(R.layout.fragment_me_meiquan, null);
        return v;
    }

    @Override
    public MeiQuanController createController() {
        return new MeiQuanController();
    }

    @Override
    public MeMeiQuanUIManager createUIManager() {
        // Returns the single anonymous manager held in the field below, so every call hands back
        // the same object.
        return meiQuanUIManager;
    }

    /**
     * Starts at -1 so the first computed alpha always differs and is applied.
     */
    float lastAlpha = -1f;
    private MeMeiQuanUIManager meiQuanUIManager = new MeMeiQuanUIManager() {

        View headView;
        // Stays 0 until the posted runnable measures the header; the fade logic returns early
        // until then.
        int height;

        @Override
        public void updateMeiquanItemChanged(int position) {
            // Adds one for the header row, e.g. data item 0 is adapter position 1.
            adapter.notifyItemChanged(position + 1);
        }

        @Override
        public void updateMeiQuanItemDeleted(int position) {
            adapter.notifyItemRemoved(position + 1);
            // Rebinds every row from the removed position onward so later rows refresh their
            // shifted positions.
            adapter.notifyItemRangeChanged(position + 1, adapter.getItemCount());
        }

        @Override
        public void updateMeiQuanList(List<MeiQuanViewModel> meiQuanViewModels) {
            adapter.setData(meiQuanViewModels);
        }

        @Override
        public LoadMoreHelper getLoadMoreHelper() {
            return loadMoreHelper;
        }

        @Override
        public void onTitleBarOnViewBinded() {
            super.onTitleBarOnViewBinded();

            getTitleBarUIManager().setBackGround(0);
        }

        @Override
        public void initView() {
            super.initView();

            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rvMeiquan.setLayoutManager(layoutManager);

            adapter = new MeMeiQuanAdapter(getLayoutInflater());
            adapter.setOnRecyclerViewItemClickListener(onItemClick);
            // The adapter tag and the scroll listener below both receive this manager's hashCode,
            // so they carry the same value.
            adapter.setTag(hashCode());
            rvMeiquan.addOnScrollListener(new OnPauseLoadScrollListener(hashCode()));
            final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
            rvMeiquan.addItemDecoration(headersDecor);

            // Sticky headers are cached, so a full data change must invalidate them; item-range
            // notifications do not reach this observer method.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    headersDecor.invalidateHeaders();
                }
            });

            // Wraps the adapter so reaching the list end asks the controller for the next page.
            loadMoreHelper = new LoadMoreHelper(rvMeiquan, adapter, new PullableLoadLayout.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    controller.nextMeiquanList();
                }
            });

            // Inflates against the RecyclerView for its layout params but leaves attaching to the
            // header mechanism.
            headView = mInflater.inflate(R.layout.layout_me_meiquan_header, rvMeiquan, false);
            // Posted so the height is read after the header has been measured.
            headView.post(new Runnable() {
                @Override
                public void run() {
                    height = headView.getMeasuredHeight();
                }
            });
            loadMoreHelper.getAdapter().addHeader(headView);

            MeiQuanParallaxHeadAdapter parallaxHeadAdapter = new MeiQuanParallaxHeadAdapter(getContext(), headView);
            parallaxHeadAdapter.updateByUser(LoginUserStates.getInstance().getUserInfo());
            pullablelayout.setHeadAdapter(parallaxHeadAdapter);
            // The content stays still on pull-down; the parallax header adapter handles the pull
            // instead.
            pullablelayout.setIsContentMoveOnPullDown(false);
            // The title background starts fully transparent and is faded in by the scroll listener
            // below.
            ViewHelper.setAlpha(viewTitlebg, 0);

            // fade the title background in as the header scrolls out of view
            rvMeiquan.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int pos = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
                    // A first visible position above 0 means the header is fully off screen, so
                    // the background is made opaque once.
                    if (pos > 0) {
                        if (lastAlpha != 1) {
                            ViewHelper.setAlpha(viewTitlebg, 1);
                            lastAlpha = 1;
                        }
                    } else {
                        if (headView == null || height <= 0)
                            return;
                        // The header's bottom edge is clamped to [0, height] and mapped to alpha =
                        // 1 - bottom/height. With height 200 and bottom 150, alpha is 0.25; at
                        // bottom 0 it is 1.
                        int top = headView.getBottom();
                        if (top > height) {
                            top = height;
                        } else if (top < 0)
                            top = 0;
                        float alpha = 1 - top * 1f / height;
                        // Skips setAlpha when the value has not changed between scroll events.
                        if (alpha != lastAlpha) {
                            ViewHelper.setAlpha(viewTitlebg, alpha);
                            lastAlpha = alpha;
                        }
                    }
                }
            });
        }
    };

    public View.OnClickListener onLoadMoreRetryClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Requests the next page again, the same call the load-more listener makes.
            controller.nextMeiquanList();
        }
    };

    private OnRecyclerViewItemClickListener onItemClick = new OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(ViewGroup parent, View view, int position) {
            controller.onItemClick(position);
        }
    };
}
