/*
 * Main order screen: a horizontal strip of days over a vertical list of orders, plus a drop-down
 * menu on the title bar's right icon. User actions go to OrderMainController. Results come back
 * through the anonymous OrderMainUIManager, which fills the adapters and shows or hides the popup.
 * The inflated view and the adapters are built once and kept, so later passes reuse them. The
 * order list's adapter is attached only after the date panel is measured, because a spacer header
 * must match that panel's height. onDestroyView dismisses the popup and unbinds the views.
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
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvenia.yiqimei.R;
import com.yz.pullablelayout.BaseHeadFootAdapter;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.interfaces.OnRecyclerViewItemClickListener;
import com.dorvenia.yiqimei.common.ui.view.ListPopupWindow;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperLayout;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperUIManager;
import com.dorvenia.yiqimei.common.utils.DisplayUtil;
import com.dorvenia.yiqimei.module.order.bll.controller.OrderMainController;
import com.dorvenia.yiqimei.module.order.ui.adapter.OrderDateAdapter;
import com.dorvenia.yiqimei.module.order.ui.adapter.OrderListAdapter;
import com.dorvenia.yiqimei.module.order.ui.uimanager.OrderMainUIManager;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.DayViewModel;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.OrderViewModel;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.List;

public class OrderMainFragment extends ContainerFragment<OrderMainController, OrderMainUIManager> {
    @Bind(R.id.tv_month) TextView tvMonth;
    @Bind(R.id.rv_date) RecyclerView rvDate;
    @Bind(R.id.layout_date) PercentRelativeLayout layoutDate;
    @Bind(R.id.rv_order_list) RecyclerView rvOrderList;
    @Bind(R.id.loadinghelperlayout) LoadingHelperLayout loadinghelperlayout;

    /**
     * Created on the first initView and reused afterwards; see the null check there.
     */
    OrderDateAdapter dateAdapter;
    OrderListAdapter orderListAdapter;

    /**
     * Keeps the inflated root so later calls to initView return the same view instead of inflating
     * again.
     */
    View view;
    private View titleRightView;

    private ListPopupWindow popupWindow;

    /**
     * The tapped position goes to the controller, which later calls changeDay or updateDate back.
     */
    private OnRecyclerViewItemClickListener dateItemClick = new OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(ViewGroup parent, final View view, final int position) {
            controller.changeSelectedDate(position);
        }
    };

    private OnRecyclerViewItemClickListener orderListItemClick = new OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(ViewGroup parent, final View view, final int position) {
            controller.onOrderListItemClicked(position);
        }
    };

    private ListPopupWindow.OnPopListItemClickListener onPopListItemClickListener = new ListPopupWindow.OnPopListItemClickListener() {
        @Override
        public void onItemClick(int id) {
            controller.onMenuItemClicked(id);
        }
    };

    private LoadingHelperLayout.OnRetryClickListener onRetryClickListener = new LoadingHelperLayout.OnRetryClickListener() {
        @Override
        public void onRetryClicked(View view) {
            controller.toGetOrderList();
        }
    };

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If the title bar is already set up, its styling is applied now instead of waiting for
        // the bind callback.
        if (getTitleBarUIManager() != null && getTitleBarUIManager().isInit()) {
            uiManager.onTitleBarOnViewBinded();
        }
        // Inflates only on the first call; later calls return the stored view.
        if (view == null) view = inflater.inflate(R.layout.fragment_order_main, null);
        return view;
    }

    @Override
    protected void setRetainInstance() {

    }

    @Override
    public OrderMainController createController() {
        return new OrderMainController();
    }

    @Override
    public OrderMainUIManager createUIManager() {
        return orderMainUIManager;
    }

    /**
     * The instance is created with the fragment, and createUIManager returns this same object on
     * every call.
     */
    private OrderMainUIManager orderMainUIManager = new OrderMainUIManager() {

        @Override
        public void dissmissMenu() {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }

        @Override
        public boolean onTitleRightClicked(View titleRightView) {
            // The clicked icon is stored as the anchor for showMenu, which the controller may call
            // while handling the click.
            OrderMainFragment.this.titleRightView = titleRightView;
            return controller.onTitleRightClicked();
        }

        public void showNewOrderDialog(String title, String content, OrderViewModel orderViewModel) {
        }

        @Override
        public void showMenu(List<ListPopupWindow.PopListItemViewModel> itemViewModels) {
            if (titleRightView != null) {
                // The window is built only once, from the first item list. Later calls reuse it,
                // so a different list passed later is not shown.
                if (popupWindow == null) {
                    popupWindow = new ListPopupWindow(getContext(), itemViewModels);
                    popupWindow.setOnPopListItemClickListener(onPopListItemClickListener);
                }
                // Shifts the drop-down 10dp left of the anchor's left edge. The anchor is then
                // cleared, so each showing needs a fresh title click.
                popupWindow.showAsDropDown(titleRightView, -DisplayUtil.convertDIP2PX(10), 0);
                titleRightView = null;
            }
        }

        @Override
        public LoadingHelperUIManager getLoadingHelper() {
            return loadinghelperlayout;
        }

        @Override
        public void initView() {
            super.initView();

            // Guards the whole setup so that a second initView on the kept view does not add
            // adapters, decorations or headers again.
            if (dateAdapter == null) {
                dateAdapter = new OrderDateAdapter(getLayoutInflater());
                dateAdapter.setOnRecyclerViewItemClickListener(dateItemClick);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvDate.setLayoutManager(layoutManager);
                rvDate.setAdapter(dateAdapter);

                orderListAdapter = new OrderListAdapter(getLayoutInflater());
                orderListAdapter.setOnRecyclerViewItemClickListener(orderListItemClick);
                LinearLayoutManager orderListLayoutManager = new LinearLayoutManager(getContext());
                orderListLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvOrderList.setLayoutManager(orderListLayoutManager);
                rvOrderList.addItemDecoration(new OrderListItemDecoration());
                final BaseHeadFootAdapter headFootAdapter = new BaseHeadFootAdapter(orderListAdapter);
                final View view = new View(getContext());
                // The date panel's height is only known after layout. The listener waits for it,
                // then builds a full-height spacer header, wraps the order adapter with it and
                // attaches the result. Until this runs, rvOrderList has no adapter.
                layoutDate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int height = layoutDate.getMeasuredHeight();
                        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                        view.setLayoutParams(lp);
                        headFootAdapter.addHeader(view);
                        rvOrderList.setAdapter(headFootAdapter);
                        // Removing the listener right away makes the header be added once rather
                        // than on every layout pass.
                        layoutDate.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });

                // Starts in the empty state until the controller delivers orders.
                loadinghelperlayout.showEmpty();
                loadinghelperlayout.setOnRetryClickListener(onRetryClickListener);
            }
        }

        @Override
        public void updateDate(String month, List<DayViewModel> dayViewModels, int selected) {
            dateAdapter.setData(dayViewModels);
            tvMonth.setText(month);
        }

        @Override
        public void changeDay(DayViewModel currentViewModel, int currentSelected, int lastSelected) {
            dateAdapter.notifyItemChanged(currentSelected);
            dateAdapter.notifyItemChanged(lastSelected);
            tvMonth.setText(currentViewModel.month);
        }

        @Override
        public void updateOrderList(List<OrderViewModel> data) {
            orderListAdapter.setData(data);
        }

        @Override
        public void updateOrderListItem(int position) {
            // The order adapter's positions are offset by one for the single spacer header added
            // in the layout listener. For example, order 0 is refreshed at position 1.
            orderListAdapter.notifyItemChanged(position+1);
        }

        @Override
        public void onTitleBarOnViewBinded() {
            super.onTitleBarOnViewBinded();
            if (getTitleBarUIManager() != null) {
                getTitleBarUIManager().setVisible(true);
                getTitleBarUIManager().setTitle("订单提醒");
                getTitleBarUIManager().setBackGround(android.R.color.transparent);
                getTitleBarUIManager().setRightIcon(R.drawable.icon_common_more_dot);
            }
        }

    };

    /**
     * Adds 14dp below every row after position 0. Position 0 is left with no offset, and in this
     * list that is the spacer header.
     */
    public static class OrderListItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildPosition(view);
            if (position > 0) outRect.set(0, 0, 0, DisplayUtil.convertDIP2PX(14));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the anchor and the popup so they do not outlive the destroyed view. unbind then
        // clears the bound view fields.
        titleRightView = null;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        ButterKnife.unbind(this);
    }
}
