/*
 * Drives the order screen: it builds a list of days from the service time, fetches the orders for
 * the selected day, and passes the results to the UI manager for display. Screen state lives in
 * the view cache (the day list, the selected position, the order list, the cookie and the hasNews
 * flag), so onResume can redraw from that cache or refetch when data is missing or belongs to
 * another login. The bind-shop, order-detail and booking pages are opened with request codes, and
 * onActivityResult matches those codes to mark an order read, switch the day or post a tab change.
 * A new-order push or event opens the detail page at once when an activity is attached; otherwise
 * it is held in newOrderViewModel until the next resume.
 */
package com.dorvenia.yiqimei.module.order.bll.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvenia.framework.model.DefaultModel;
import com.dorvenia.framework.net.http.HttpRequestHandle;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.bll.YQMHttpCallback;
import com.dorvenia.yiqimei.common.dal.event.BaseEvent;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.common.global.AppData;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.common.utils.DateUtil;
import com.dorvenia.yiqimei.module.launcher.bll.event.ChangeTabEvent;
import com.dorvenia.yiqimei.module.launcher.ui.viewcache.HomeViewCache;
import com.dorvenia.yiqimei.module.me.ui.fragments.BindShopFragment;
import com.dorvenia.yiqimei.module.order.bll.api.OrderApi;
import com.dorvenia.yiqimei.module.order.bll.converter.OrderListModelConverter;
import com.dorvenia.yiqimei.module.order.bll.event.NewOrderEvent;
import com.dorvenia.yiqimei.module.order.dal.model.OrderListModel;
import com.dorvenia.yiqimei.module.order.ui.fragments.OrderBookFragment;
import com.dorvenia.yiqimei.module.order.ui.fragments.OrderDetailFragment;
import com.dorvenia.yiqimei.module.order.ui.fragments.OrderResetSetFragment;
import com.dorvenia.yiqimei.module.order.ui.uimanager.OrderMainUIManager;
import com.dorvenia.yiqimei.module.order.ui.viewcache.OrderMainViewCache;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.DayViewModel;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.OrderListViewModel;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.OrderViewModel;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class OrderMainController extends YQMBaseController<OrderMainUIManager, OrderMainViewCache> {
    /**
     * Request codes passed to the goPage calls and matched again in onActivityResult; each must be
     * distinct so a result reaches the right branch.
     */
    public static final int REQUEST_BIND_SHOP = 12222;
    public static final int REQUEST_ORDER_DEATIL = 12223;
    public static final int REQUEST_ORDER_BOOK = 12224;

    /**
     * Handle of the latest order request; it is cancelled before each new request and again in
     * onDestroy.
     */
    HttpRequestHandle requestHandle;

    /**
     * New order waiting for an attached activity; onResume opens it and then clears this field, so
     * it is shown only once.
     */
    OrderViewModel newOrderViewModel;

    @Override
    @Nullable
    public void init(String key, @Nullable Bundle savedInstanceState, Bundle argument, OrderMainUIManager orderMainUIManager) {
        super.init(key, savedInstanceState, argument, orderMainUIManager);
        // Subscribes this controller to events, which is how the NewOrderEvent handlers below get
        // called.
        registEventBus();
    }

    @Override
    public void onViewBinded() {
        super.onViewBinded();
        // With days already cached, hasNews alone makes onResume redraw the cached days and orders
        // rather than issue a new request.
        getViewCache().hasNews = true;
    }

    @Override
    public void onEvent(BaseEvent event) {
        super.onEvent(event);
        if (event instanceof NewOrderEvent) {
            getViewCache().hasNews = true;
        }
    }

    @Override
    @Nullable
    public void onResume(String key, @Nullable OrderMainUIManager uiManager) {
        super.onResume(key, uiManager);
        if (LoginUserStates.getInstance().checkUserLogin()) {
            boolean isUserBindShop = LoginUserStates.getInstance().checkIsUserBindShop();

            if (!isUserBindShop) {
                toBindShop();
            } else {
                // Compares the cookie saved at the last successful load with the current login, so
                // a change of user forces a new date list and fetch.
                boolean isLoginUserData = LoginUserStates.getInstance().checkIsLoginUser(getViewCache().cookie);
                if (getViewCache().dayViewModels == null || getViewCache().hasNews || !isLoginUserData) {
                    // Missing days or another user's data means rebuilding from scratch; otherwise
                    // only hasNews was set, and the cached days and list are redrawn.
                    if (getViewCache().dayViewModels == null || !isLoginUserData) {
                        getDateList();
                    } else {
                        uiManager.getLoadingHelper().showContent();
                        uiManager.updateDate(getViewCache().dayViewModels.get(getViewCache().selectedDayPosition).month, getViewCache().dayViewModels, getViewCache().selectedDayPosition);
                        getViewCache().isInit = true;
                        // A missing or empty cached list shows the no-data message instead of
                        // drawing rows.
                        if (getViewCache().orderListViewModel == null || getViewCache().orderListViewModel.dataList == null || getViewCache().orderListViewModel.dataList.size() <= 0) {
                            uiManager.getLoadingHelper().showNoData(YQMApplication.getInstance().getString(R.string.error_nodata_orderlist));
                        } else {
                            updateOrderList();
                        }
                    }
                }
                // Handles a push that arrived while no activity was attached: it switches to the
                // order's day if that day is listed, then opens the detail page.
                if (newOrderViewModel != null) {
                    checkNewOrderDate(newOrderViewModel);
                    goOrderDetail(newOrderViewModel);
                    newOrderViewModel = null;
                }
            }

        }
    }

    @Override
    public void onPause(String key) {
        super.onPause(key);
    }

    @Override
    @Nullable
    public void onSaveInstanceState(String key, @Nullable Bundle outState) {
        super.onSaveInstanceState(key, outState);
        // Marks the screen as not drawn; getDateList and onResume set the flag again once the day
        // list is shown.
        getViewCache().isInit = false;

    }

    @Override
    public void onDestroy(String key) {
        super.onDestroy(key);
        getViewCache().isInit = false;
        // Stops any pending order request when the screen is destroyed.
        cancleSingleRequest(requestHandle);
    }

    /**
     * 获取定制时间段
     */
    public void getDateList() {
        // If DateUtil returns null, nothing is selected and no fetch is made, so the screen keeps
        // whatever it showed before.
        getViewCache().dayViewModels = DateUtil.getDayViewModels(AppData.getServiceTime());
        if (getViewCache().dayViewModels != null) {
            //初始化选中项
            getViewCache().selectedDayPosition = 0;
            getViewCache().dayViewModels.get(0).isSelected = true;
            getViewCache().dayViewModels.get(0).isCurrentDay = true;
            if (uiManager != null) {
                uiManager.getLoadingHelper().showContent();
                uiManager.updateDate(getViewCache().dayViewModels.get(getViewCache().selectedDayPosition).month, getViewCache().dayViewModels, getViewCache().selectedDayPosition);
                getViewCache().isInit = true;
            }
            // The fetch runs even with no UI manager; its callbacks store the result in the view
            // cache for a later resume.
            toGetOrderList();
        }
    }

    /**
     * 改变选中项
     *
     * @param position
     */
    public void changeSelectedDate(int position) {
        // Requires a non-null day list and a position inside it. For example, going from 0 to
        // position 3 clears day 0's flag, sets day 3's flag, fetches day 3, then calls
        // changeDay(day3, 3, 0) so both cells can be redrawn.
        int lastSelectedPosition = getViewCache().selectedDayPosition;
        getViewCache().dayViewModels.get(lastSelectedPosition).isSelected = false;
        getViewCache().dayViewModels.get(position).isSelected = true;
        getViewCache().selectedDayPosition = position;
        toGetOrderList();
        if (uiManager != null) {
            uiManager.changeDay(getViewCache().dayViewModels.get(getViewCache().selectedDayPosition), getViewCache().selectedDayPosition,lastSelectedPosition);
        }
    }


    /**
     * Creates the menu items once and reuses them; returns true only when a UI manager was there
     * to show the menu.
     */
    public boolean onTitleRightClicked() {
        if (getViewCache().popListItemViewModels == null) {
            getViewCache().popListItemViewModels = OrderMainViewCache.createPopListViewModels();
        }
        if (uiManager != null) {
            uiManager.showMenu(getViewCache().popListItemViewModels);
            return true;
        }
        return false;
    }

    /**
     * The loading message stays until one of the request callbacks replaces it with the list or
     * the no-data view.
     */
    public void toGetOrderList() {
        if (uiManager != null) {
            uiManager.getLoadingHelper().showLoading("正在加载数据，请稍后...");
        }
        getOrderList();
    }

    private void updateOrderList() {
        if (uiManager != null) {
            uiManager.getLoadingHelper().showContent();
            // Requires orderListViewModel to be set whenever a UI manager is attached.
            uiManager.updateOrderList(getViewCache().orderListViewModel.dataList);
        }
    }

    /**
     * 去绑定店铺
     */
    private void toBindShop() {
        // The bind page reports back under REQUEST_BIND_SHOP; a non-OK result switches the home
        // tab to community.
        BindShopFragment.goPage(uiManager.getActivity(), REQUEST_BIND_SHOP);
    }

    /**
     * 获取订单列表
     */
    public void getOrderList() {
        OrderApi orderApi = new OrderApi();
        // The selected day's formatData is sent as the query date, so the response is for that day
        // only.
        DayViewModel selectedDay = getViewCache().dayViewModels.get(getViewCache().selectedDayPosition);
        // Cancels the previous request before starting a new one, so switching days quickly leaves
        // one request outstanding.
        cancleSingleRequest(requestHandle);
        requestHandle = orderApi.getOrderByBarber(0, selectedDay.formatData, new YQMHttpCallback<YQMDefaultModel<OrderListModel>>(new OrderListModelConverter(false)) {

            @Override
            public void onHttpSuccess(String content, DefaultModel defaultModel, String url, boolean isCache) {
                // Any cached rows are cleared, then the no-data view and the resulting empty list
                // are drawn, and hasNews is reset.
                if (getViewCache().orderListViewModel != null && getViewCache().orderListViewModel.dataList != null) {
                    getViewCache().orderListViewModel.dataList.clear();
                }
                if (uiManager != null) {
                    getViewCache().cookie = LoginUserStates.getInstance().getCookie();
                    uiManager.getLoadingHelper().showNoData(YQMApplication.getInstance().getString(R.string.error_nodata_orderlist));
                    List<OrderViewModel> orderViewModels = null;
                    if (getViewCache().orderListViewModel != null) {
                        orderViewModels = getViewCache().orderListViewModel.dataList;
                    }
                    uiManager.updateOrderList(orderViewModels);
                }
                getViewCache().hasNews = false;
                // Error code 1002 sends the user to the bind-shop page, and only while a UI is
                // attached.
                if(uiManager != null && defaultModel.getErrorCode() == 1002){
                    toBindShop();
                }
            }

            @Override
            public void onViewModelSuccess(String content, YQMDefaultModel<OrderListModel> orderListModelYQMDefaultModel, Object viewModel, String url, boolean isCache) {
                super.onViewModelSuccess(content, orderListModelYQMDefaultModel, viewModel, url, isCache);
                getViewCache().orderListViewModel = (OrderListViewModel) viewModel;
                getViewCache().cookie = LoginUserStates.getInstance().getUserInfo().cookie;
                getViewCache().hasNews = false;
                updateOrderList();
            }

            @Override
            public YQMUIManager getUIManager() {
                return uiManager;
            }
        });
    }

    /**
     * 最近点击的订单位置
     */
    private int lastClickPosition = -1;

    /**
     * 订单列表item点击
     *
     * @param position
     */
    public void onOrderListItemClicked(int position) {
        if (uiManager != null) {
            // The position must index into the cached order list.
            OrderViewModel orderViewModel = getViewCache().orderListViewModel.dataList.get(position);
            goOrderDetail(orderViewModel);
            lastClickPosition = position;
        }
    }

    public void goOrderDetail(OrderViewModel orderViewModel) {
        OrderDetailFragment.goPage(uiManager.getActivity(), orderViewModel, REQUEST_ORDER_DEATIL);
    }

    /**
     * 下拉框点击
     *
     * @param id
     */
    public void onMenuItemClicked(int id) {
        // Id 0 opens booking and id 1 opens the reset page; any other id only closes the menu.
        switch (id) {
            case 0://预订
                OrderBookFragment.goPage(uiManager.getActivity(), REQUEST_ORDER_BOOK);
                break;
            case 1://重置订单
                OrderResetSetFragment.goPage(uiManager.getActivity());
                break;
        }
        if (uiManager != null) {
            uiManager.dissmissMenu();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, OrderMainUIManager orderMainUIManager) {
        super.onActivityResult(requestCode, resultCode, data, orderMainUIManager);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ORDER_DEATIL:
                    // The bounds check covers a list that was reloaded with fewer rows while the
                    // detail page was open.
                    if (lastClickPosition > -1 && getViewCache().orderListViewModel.dataList.size() > lastClickPosition) {
                        OrderViewModel viewModel = getViewCache().orderListViewModel.dataList.get(lastClickPosition);
                        viewModel.isRead = true;
                        viewModel.isShowNoRead = false;
                        orderMainUIManager.updateOrderListItem(lastClickPosition);
                    }
                    break;
                case REQUEST_ORDER_BOOK:
                    if (data != null) {
                        // Booking returns a "dayPosition" inside a "Result" bundle; for example, 2
                        // selects the third day and refetches its orders.
                        Bundle bundle = data.getBundleExtra("Result");
                        if (bundle != null) {
                            int position = bundle.getInt("dayPosition");
                            // The UI manager from the argument is assigned before the switch, so
                            // changeDay and the loading view have a UI to draw on.
                            uiManager = orderMainUIManager;
                            changeSelectedDate(position);
                        }
                    }
                    break;
            }
        } else {
            switch (requestCode) {
                case REQUEST_BIND_SHOP:
                    // A non-OK result from the bind-shop page posts a tab change to the community
                    // tab.
                    EventBus.getDefault().post(new ChangeTabEvent(HomeViewCache.TAG_NAME_COMMUNITY));
                    break;
            }
        }
    }

    /**
     * Unlike onNewOrderPush, this opens the detail page without switching the day first; if no
     * activity is attached, the order is stored for onResume, which does switch the day.
     */
    public void onEventMainThread(NewOrderEvent event) {
        OrderViewModel newOrderViewModel = event.orderViewModel;
        if(newOrderViewModel != null){
            if (uiManager != null && uiManager.getActivity() != null) {
                goOrderDetail(newOrderViewModel);
            } else {
                this.newOrderViewModel = newOrderViewModel;
            }
        }
    }

    /**
     * Switches to the order's day before opening its detail page; with no activity attached, the
     * order waits in newOrderViewModel.
     */
    public void onNewOrderPush(OrderViewModel orderViewModel){
        if (uiManager != null && uiManager.getActivity() != null) {
            checkNewOrderDate(orderViewModel);
            goOrderDetail(orderViewModel);
        } else {
            newOrderViewModel = orderViewModel;
        }
    }

    public void checkNewOrderDate(OrderViewModel orderViewModel){
        if (getViewCache().dayViewModels != null && getViewCache().dayViewModels.size() > 0) {
            // orderDate must hold a four-digit year, month and day, then an underscore, then hour
            // and minute; a parse failure prints the error and returns without changing the day.
            String dateFormatYMDHM = "yyyyMMdd_HHmm";
            Calendar calendar = new GregorianCalendar();
            DateFormat df = new SimpleDateFormat(dateFormatYMDHM);
            try {
                calendar.setTime(df.parse(orderViewModel.orderDate));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // Only the year, month and day fields are set for the lookup; Calendar.MONTH is
            // zero-based, so January gives monthIndex 0.
            DayViewModel dayViewModel = new DayViewModel();
            dayViewModel.yearIndex = calendar.get(Calendar.YEAR);
            dayViewModel.monthIndex = calendar.get(Calendar.MONTH);
            dayViewModel.dayOfMonthIndex = calendar.get(Calendar.DAY_OF_MONTH);
            // indexOf uses the equals method of the list's elements to find the entry that matches
            // this lookup model.
            int position = getViewCache().dayViewModels.indexOf(dayViewModel);
            // 订单日期不在可选日期内时不切换
            if (position >= 0) {
                changeSelectedDate(position);
            }
        }
    }
}
