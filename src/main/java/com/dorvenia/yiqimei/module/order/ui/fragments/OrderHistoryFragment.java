/*
 * Shows a week of dates and the orders for the selected date, with arrows to step back or forward
 * a week. The fragment only passes user actions (date tap, order tap, arrows, retry) to
 * OrderHistoryController. The controller pushes results back through the anonymous
 * OrderHistoryUIManager, which writes them into the adapters and views. initView on that UI
 * manager builds both lists and must run before any update method, because the update methods use
 * the adapters it creates. Views arrive through the Butter Knife fields below.
 */
package com.dorvenia.yiqimei.module.order.ui.fragments;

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
import butterknife.OnClick;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.activitys.TitleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.interfaces.OnRecyclerViewItemClickListener;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperLayout;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperUIManager;
import com.dorvenia.yiqimei.common.ui.viewmodel.DateViewModel;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.order.bll.controller.OrderHistoryController;
import com.dorvenia.yiqimei.module.order.ui.adapter.OrderHistoryAdapter;
import com.dorvenia.yiqimei.module.order.ui.adapter.OrderHistoryDateAdapter;
import com.dorvenia.yiqimei.module.order.ui.uimanager.OrderHistoryUIManager;
import com.dorvenia.yiqimei.module.order.ui.viewcache.OrderHistoryViewCache;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.OrderViewModel;
import com.yz.pullablelayout.PullableLayout;

import java.util.List;

public class OrderHistoryFragment extends ContainerFragment<OrderHistoryController, OrderHistoryUIManager> {

    @Bind(R.id.tv_month) TextView tvMonth;
    @Bind(R.id.rv_date) RecyclerView rvDate;
    @Bind(R.id.rv_order_list) RecyclerView rvOrderList;
    @Bind(R.id.iv_last) ImageView ivLast;
    @Bind(R.id.iv_next) ImageView ivNext;
    @Bind(R.id.pullablelayout) PullableLayout pullablelayout;
    @Bind(R.id.loadinghelperlayout) LoadingHelperLayout loadinghelperlayout;

    private OrderHistoryDateAdapter dateAdapter;
    private OrderHistoryAdapter orderHistoryAdapter;

    /**
     * Spacing for the order list in pixels, converted from dp once when the class loads: 10dp
     * above the first row and 7dp below every row.
     */
    static final int SIZE_MARGIN_TOP = DisplayUtil.convertDIP2PX(10);
    static final int SIZE_MARGIN_BOTTOM = DisplayUtil.convertDIP2PX(7);

    /**
     * The adapter reports only the tapped position, and the controller resolves it against its own
     * date list.
     */
    private OnRecyclerViewItemClickListener onDateItemClick = new OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(ViewGroup parent, View view, int position) {
            controller.onDateItemClick(position);
        }
    };

    private OnRecyclerViewItemClickListener orderListItemClick = new OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(ViewGroup parent, View view, int position) {
            controller.onOrderListItemClicked(position);
        }
    };

    /**
     * The arrows only ask the controller for another week. New data returns through updateDates,
     * updateMonth and updateOrderList.
     */
    @OnClick(R.id.iv_next) public void onNextClick() {
        controller.getNextWeek();
    }

    @OnClick(R.id.iv_last) public void onLastClick() {
        controller.getLastWeek();
    }

    /**
     * Opens this screen inside a TitleFragmentActivity, built from the history view cache and the
     * given title text.
     */
    public static void goPage(YQMBaseActivity activity) {
        TitleFragmentActivity.goNextActivity(activity, OrderHistoryViewCache.createViewCache(), "历史订单", true, 0);
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params come from the XML alone and not
        // from the container.
        View view = inflater.inflate(R.layout.fragment_order_history, null);
        return view;
    }

    @Override
    public OrderHistoryUIManager createUIManager() {
        return orderHistoryUIManager;
    }

    /**
     * Held in a field, so createUIManager returns the same instance on every call.
     */
    private OrderHistoryUIManager orderHistoryUIManager = new OrderHistoryUIManager() {

        @Override
        public void updateOrderList(List<OrderViewModel> orderViewModels) {
            orderHistoryAdapter.setData(orderViewModels);
        }

        @Override
        public void updateDates(List<DateViewModel> dateViewModels) {
            dateAdapter.setData(dateViewModels);
        }

        @Override
        public void updateMonth(String month) {
            tvMonth.setText(month);
        }

        @Override
        public void updateCurrentSelected(int lastPos, int curentPos) {
            // Both the old and the new position are refreshed so that each row rebinds with its
            // new selection state.
            dateAdapter.notifyItemChanged(lastPos);
            dateAdapter.notifyItemChanged(curentPos);
        }

        @Override
        public void setNextEnable(boolean enable) {
            // Skips the call when the state already matches, so the arrow image is not reset on
            // every update.
            if (enable != ivNext.isEnabled()) {
                ivNext.setEnabled(enable);
                ivNext.setImageResource(enable ? R.drawable.icon_arrow_white_next : R.drawable.icon_arrow_gray_next);
            }
        }

        @Override
        public LoadingHelperUIManager getLoadingHelper() {
            return loadinghelperlayout;
        }

        @Override
        public void onTitleBarOnViewBinded() {
            super.onTitleBarOnViewBinded();
            getTitleBarUIManager().setBackGround(R.color.blue_dark1);
        }

        @Override
        public void initView() {
            super.initView();

            // The date strip scrolls horizontally and the order list vertically. Each adapter
            // sends its item taps to the matching listener field.
            LinearLayoutManager layoutMangerDate = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            rvDate.setLayoutManager(layoutMangerDate);
            dateAdapter = new OrderHistoryDateAdapter(getLayoutInflater());
            dateAdapter.setOnRecyclerViewItemClickListener(onDateItemClick);
            rvDate.setAdapter(dateAdapter);

            LinearLayoutManager layoutMangerOrderList = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            orderHistoryAdapter = new OrderHistoryAdapter(getLayoutInflater());
            orderHistoryAdapter.setOnRecyclerViewItemClickListener(orderListItemClick);
            rvOrderList.setLayoutManager(layoutMangerOrderList);
            rvOrderList.setAdapter(orderHistoryAdapter);
            rvOrderList.addItemDecoration(new RecyclerView.ItemDecoration() {

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                        RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Only the first row gets the top margin. For example, position 0 gets offsets
                    // (0, 10dp, 0, 7dp) and position 3 gets (0, 0, 0, 7dp). A view with no adapter
                    // position (-1) is treated as a later row.
                    int position = parent.getChildAdapterPosition(view);
                    outRect.set(0, position==0 ? SIZE_MARGIN_TOP : 0, 0, SIZE_MARGIN_BOTTOM);
                }

            });

            // Retry reloads the orders for the currently selected date, not the whole week.
            loadinghelperlayout.setOnRetryClickListener(new LoadingHelperLayout.OnRetryClickListener() {
                @Override
                public void onRetryClicked(View view) {
                    controller.getOrderListByDate();
                }

            });
        }

    };

    @Override
    public OrderHistoryController createController() {
        return new OrderHistoryController();
    }
}
