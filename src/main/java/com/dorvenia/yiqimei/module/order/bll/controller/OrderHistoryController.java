/*
 * Drives a week-at-a-time date strip for browsing past orders. It works out a reference day from
 * the server time, builds seven day view models for the week that holds it, selects one day and
 * requests that day's orders. A single GregorianCalendar field is a moving cursor that every
 * builder method reads and changes, while lastDate anchors the shown week so previous and next
 * navigation can step from it. Every day selection, whether from init, week navigation or a tap,
 * goes through setSelect, which also starts the order request. The view cache holds the page's
 * days, the selection index, the month label and the loaded orders, and the UI manager is touched
 * only when it is non-null.
 */
package com.dorvenia.yiqimei.module.order.bll.controller;

import com.dorvenia.framework.model.DefaultModel;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.bll.YQMHttpCallback;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.common.global.AppData;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.common.ui.viewmodel.BaseDateViewModel;
import com.dorvenia.yiqimei.common.ui.viewmodel.DateViewModel;
import com.dorvenia.yiqimei.common.ui.viewmodel.MonthViewModel;
import com.dorvenia.yiqimei.common.utils.DateUtil;
import com.dorvenia.yiqimei.module.order.bll.api.OrderApi;
import com.dorvenia.yiqimei.module.order.bll.converter.OrderListModelConverter;
import com.dorvenia.yiqimei.module.order.dal.model.OrderListModel;
import com.dorvenia.yiqimei.module.order.ui.fragments.OrderDetailFragment;
import com.dorvenia.yiqimei.module.order.ui.uimanager.OrderHistoryUIManager;
import com.dorvenia.yiqimei.module.order.ui.viewcache.OrderHistoryViewCache;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.OrderListViewModel;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.OrderViewModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class OrderHistoryController extends YQMBaseController<OrderHistoryUIManager, OrderHistoryViewCache> {

    /**
     * Shared cursor that initToDay, week navigation and the day builders all move.
     * createNewDateViewModel also zeroes its time of day, so its value between calls depends on
     * the last method that ran.
     */
    GregorianCalendar calendar;
    /**
     * A date inside the currently shown week; getLastWeek and getNextWeek reset the cursor to it
     * and step a whole week from there.
     */
    Date lastDate;

    @Override
    public void onViewBinded() {
        super.onViewBinded();
        // The calendar must exist before initToDay, which changes it at once.
        calendar = new GregorianCalendar();
        initToDay();
    }

    public void initToDay() {
        //定今天
        String currentDate = AppData.getServiceTime();
        DateFormat df = new SimpleDateFormat(DateUtil.dateFormatYMDHMS);
        // If parsing fails, the add below is skipped and the cursor keeps the device's current
        // time, so the reference day becomes that day rather than the day before.
        try {
            calendar.setTime(df.parse(currentDate));
            // Steps back one day, so the day treated as "today" is the day before the server time.
            calendar.add(Calendar.DATE, -1);
        } catch (Exception e) {
        }
        // Building the view model also truncates the cursor to midnight, so lastDate below holds
        // the start of that day.
        getViewCache().toDay = this.createNewDateViewModel(calendar);
        lastDate = calendar.getTime();
        // Moves the cursor back to the Sunday that opens this week, since DAY_OF_WEEK counts
        // Sunday as 1; e.g. day 10 on a Wednesday (4) gives 10 - 4 + 1 = 7. A result of zero or
        // less rolls into the previous month through the lenient calendar.
        calendar.set(Calendar.DATE, getViewCache().toDay.dayIndex - getViewCache().toDay.dayInWeekIndex + 1);
        this.getCurentPageWeek();
        // The reference day's index in the Sunday-first row is its weekday number minus one, so
        // Wednesday gives 3; the page must be built first because setSelect indexes into it.
        this.setSelect(getViewCache().toDay.dayInWeekIndex - 1);
        updateDates();
    }

    private void updateDates() {
        // The UI manager may not be attached yet; the cache is still updated so the values can be
        // shown later.
        if (uiManager != null) {
            uiManager.updateDates(getViewCache().currentPageDateViewModels);
            uiManager.updateMonth(getViewCache().monthStr);
            uiManager.setNextEnable(getViewCache().nextEnable);
        }
    }

    /**
     * Marks page index 0..6 as selected, records it, refreshes its look, builds the month label
     * from that day's year and 1-based month, then fetches its orders. It does not clear the
     * previous selection; onDateItemClick does that before calling it.
     */
    private void setSelect(int index) {
        DateViewModel dateViewModel = getViewCache().currentPageDateViewModels.get(index);
        dateViewModel.isSelected = true;
        getViewCache().currentSelectPosition = index;
        dateViewModel.updateUIResByHistory();
        getViewCache().monthStr = dateViewModel.year + "年 " + (dateViewModel.monthIndex + 1) + "月";
        getOrderListByDate();
    }

    /**
     * Subtracting the weekday offset reaches this week's Sunday and the extra 6 goes one more week
     * back; e.g. Wednesday 10 (weekday 4) gives 10 - 4 - 6 = 0, which the lenient calendar reads
     * as the last day of the previous month, the Sunday before. The new page selects its Saturday,
     * index 6, the day next to the old page.
     */
    public synchronized void getLastWeek() {
        calendar.setTime(lastDate);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - calendar.get(Calendar.DAY_OF_WEEK) - 6);
        lastDate = calendar.getTime();
        this.getCurentPageWeek();
        this.setSelect(6);
        updateDates();
    }

    /**
     * Adding 8 minus the weekday reaches the following Sunday; e.g. Wednesday 10 (weekday 4) gives
     * 10 + 8 - 4 = 14. lastDate then holds that Sunday, and the page opens with its first day
     * selected.
     */
    public synchronized void getNextWeek() {
        calendar.setTime(lastDate);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 8 - calendar.get(Calendar.DAY_OF_WEEK));
        lastDate = calendar.getTime();
        this.getCurentPageWeek();
        this.setSelect(0);
        updateDates();
    }

    //获得当前页的星期
    public void getCurentPageWeek() {
        // Expects the cursor on the Sunday that starts the page. The month view model is built
        // from that Sunday, so a week that spans two months carries the first month.
        List<DateViewModel> dateViewModels = new ArrayList<>();
        //新建一个月VM，并把当前月放进里面
        MonthViewModel monthViewModel = new MonthViewModel();
        this.setYear(monthViewModel, calendar);
        this.setMonth(monthViewModel, calendar);
        monthViewModel.dateViewModels = dateViewModels;
        // Joins the year and the English month name as strings.
        monthViewModel.tag = monthViewModel.year + monthViewModel.month;

        getViewCache().currentMonthViewModel = monthViewModel;
        DateViewModel toDay = getViewCache().toDay;
        //今天的星期
        int currentWeek = calendar.get(Calendar.WEEK_OF_MONTH);
        // Next stays enabled unless the reference day is on this page, which stops paging forward
        // past it.
        getViewCache().nextEnable = true;
        for (int i = 7; i >= 1; i--) {
            DateViewModel dateViewModel = createNewDateViewModel(calendar);
            // This yyyy-MM-dd string is the date that getOrderListByDate sends for the day.
            dateViewModel.fomatyyyyMMddDate = dfyyyyMMdd.format(calendar.getTime());
            checkToday(dateViewModel);
            if (dateViewModel.dateType == 0) {
                getViewCache().nextEnable = false;
            }
            dateViewModel.updateUIResByHistory();
            dateViewModels.add(dateViewModel);
            //把日期往后推一天
            calendar.set(Calendar.DATE, dateViewModel.dayIndex + 1);
        }
        // Each pass sets DATE to dayIndex + 1 and relies on lenient rollover, e.g. 31 + 1 = 32
        // becomes the 1st of the next month. After seven steps the cursor rests on the next
        // Sunday, which navigation ignores because it restarts from lastDate.
        getViewCache().currentPageDateViewModels = dateViewModels;
    }

    /**
     * Zeroes the time fields of the passed calendar in place, which changes the caller's cursor,
     * then fills the year, month, weekday and day fields; timestamp is therefore that day's
     * midnight in the default time zone.
     */
    private DateViewModel createNewDateViewModel(GregorianCalendar calendar) {
        calendar.set(GregorianCalendar.HOUR_OF_DAY, 0);
        calendar.set(GregorianCalendar.MINUTE, 0);
        calendar.set(GregorianCalendar.SECOND, 0);
        calendar.set(GregorianCalendar.MILLISECOND, 0);
        DateViewModel dateViewModel = new DateViewModel();
        this.setYear(dateViewModel, calendar);
        this.setMonth(dateViewModel, calendar);
        this.setWeek(dateViewModel, calendar);
        dateViewModel.dayIndex = calendar.get(GregorianCalendar.DAY_OF_MONTH);
        dateViewModel.day = Integer.toString(dateViewModel.dayIndex);
        dateViewModel.weekInMonthIndex = calendar.get(GregorianCalendar.WEEK_OF_MONTH);
        dateViewModel.timestamp = calendar.getTimeInMillis();
        return dateViewModel;
    }

    /**
     * yyyy-MM-dd
     */
    final DateFormat dfyyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Classifies a day against the reference day: 0 for the same day, 1 for a later day, 2 for an
     * earlier one, comparing the year, then the month, then the day.
     */
    private void checkToday(DateViewModel dateViewModel) {
        DateViewModel today = getViewCache().toDay;
        if (dateViewModel.yearIndex == today.yearIndex
            && dateViewModel.monthIndex == today.monthIndex
            && dateViewModel.dayIndex == today.dayIndex) {
            dateViewModel.dateType = 0;
        } else if (dateViewModel.yearIndex > today.yearIndex
            || (dateViewModel.yearIndex == today.yearIndex && dateViewModel.monthIndex > today.monthIndex)
            || (dateViewModel.yearIndex == today.yearIndex && dateViewModel.monthIndex == today.monthIndex && dateViewModel.dayIndex > today.dayIndex)) {
            dateViewModel.dateType = 1;
        } else {
            dateViewModel.dateType = 2;
        }
    }

    /**
     * Both fields hold DAY_OF_WEEK (Sunday 1 to Saturday 7); subtracting one maps Sunday to case 0
     * for the Chinese weekday label.
     */
    private void setWeek(DateViewModel dateViewModel, GregorianCalendar calendar) {
        dateViewModel.weekIndex = calendar.get(GregorianCalendar.DAY_OF_WEEK);
        dateViewModel.dayInWeekIndex = calendar.get(GregorianCalendar.DAY_OF_WEEK);
        switch (dateViewModel.weekIndex - 1) {
            case 0:
                dateViewModel.week = "日";
                break;
            case 1:
                dateViewModel.week = "一";
                break;
            case 2:
                dateViewModel.week = "二";
                break;
            case 3:
                dateViewModel.week = "三";
                break;
            case 4:
                dateViewModel.week = "四";
                break;
            case 5:
                dateViewModel.week = "五";
                break;
            case 6:
                dateViewModel.week = "六";
                break;
        }
    }

    private void setYear(BaseDateViewModel dateViewModel, GregorianCalendar calendar) {
        dateViewModel.yearIndex = calendar.get(GregorianCalendar.YEAR);
        dateViewModel.year = Integer.toString(dateViewModel.yearIndex);
    }

    private void setMonth(BaseDateViewModel dateViewModel, GregorianCalendar calendar) {
        // monthIndex keeps Calendar's zero-based month, which is why setSelect adds one for its
        // label; each case sets an English name and a two-digit Chinese label.
        dateViewModel.monthIndex = calendar.get(GregorianCalendar.MONTH);
        switch (dateViewModel.monthIndex) {
            case GregorianCalendar.JANUARY:
                dateViewModel.month = "Janurary";
                dateViewModel.monthChn = "01月";
                break;
            case GregorianCalendar.FEBRUARY:
                dateViewModel.month = "February";
                dateViewModel.monthChn = "02月";
                break;
            case GregorianCalendar.MARCH:
                dateViewModel.month = "March";
                dateViewModel.monthChn = "03月";
                break;
            case GregorianCalendar.APRIL:
                dateViewModel.month = "April";
                dateViewModel.monthChn = "04月";
                break;
            case GregorianCalendar.MAY:
                dateViewModel.month = "May";
                dateViewModel.monthChn = "05月";
                break;
            case GregorianCalendar.JUNE:
                dateViewModel.month = "June";
                dateViewModel.monthChn = "06月";
                break;
            case GregorianCalendar.JULY:
                dateViewModel.month = "July";
                dateViewModel.monthChn = "07月";
                break;
            case GregorianCalendar.AUGUST:
                dateViewModel.month = "August";
                dateViewModel.monthChn = "08月";
                break;
            case GregorianCalendar.SEPTEMBER:
                dateViewModel.month = "September";
                dateViewModel.monthChn = "09月";
                break;
            case GregorianCalendar.OCTOBER:
                dateViewModel.month = "October";
                dateViewModel.monthChn = "10月";
                break;
            case GregorianCalendar.NOVEMBER:
                dateViewModel.month = "November";
                dateViewModel.monthChn = "11月";
                break;
            case GregorianCalendar.DECEMBER:
                dateViewModel.month = "December";
                dateViewModel.monthChn = "12月";
                break;
        }
    }

    /**
     * Clears the old selection's flag and look before setSelect marks the new day and fetches its
     * orders, then asks the UI to redraw just those two cells and the month label. Tapping the
     * cell that is already selected fetches again.
     */
    public void onDateItemClick(int position) {
        int lastSelectPosition = getViewCache().currentSelectPosition;
        DateViewModel lastDateViewModel = getViewCache().currentPageDateViewModels.get(lastSelectPosition);
        lastDateViewModel.isSelected = false;
        lastDateViewModel.updateUIResByHistory();
        setSelect(position);
        if (uiManager != null) {
            uiManager.updateCurrentSelected(lastSelectPosition, position);
            uiManager.updateMonth(getViewCache().monthStr);
        }
    }

    public void onOrderListItemClicked(int position) {
        if (uiManager != null) {
            // position indexes the list stored by the last successful request, so that list must
            // be loaded.
            OrderViewModel orderViewModel = viewcache.orderListViewModel.dataList.get(position);
            OrderDetailFragment.goPage(uiManager.getActivity(), orderViewModel, true, 0);
        }
    }

    /**
     * Shows the loading state and requests orders for the selected page day by its yyyy-MM-dd
     * string; the callback stores the result in the view cache and refreshes the list.
     */
    public void getOrderListByDate() {
        if (uiManager != null) {
            uiManager.getLoadingHelper().showLoading(null);
        }
        OrderApi orderApi = new OrderApi();
        orderApi.getOrderByBarber(0, getViewCache().currentPageDateViewModels.get(getViewCache().currentSelectPosition).fomatyyyyMMddDate, new YQMHttpCallback<YQMDefaultModel<OrderListModel>>(new OrderListModelConverter(true)) {

            @Override
            public void onViewModelSuccess(String content, YQMDefaultModel<OrderListModel> orderListModelYQMDefaultModel, Object viewModel, String url, boolean isCache) {
                super.onViewModelSuccess(content, orderListModelYQMDefaultModel, viewModel, url, isCache);
                // The converter's output replaces the cached list, which onOrderListItemClicked
                // later indexes into.
                OrderHistoryController.this.viewcache.orderListViewModel = (OrderListViewModel) viewModel;
                if (uiManager != null) {
                    uiManager.getLoadingHelper().showContent();
                    uiManager.updateOrderList(viewcache.orderListViewModel.dataList);
                }
            }

            @Override
            public void onHttpSuccess(String content, DefaultModel defaultModel, String url, boolean isCache) {
                // Does not call super. Empties any previously loaded orders so the earlier day's
                // entries are not kept, shows the no-data message, and passes the emptied list to
                // the UI, or null when no list was ever loaded.
                if (viewcache.orderListViewModel != null
                        && viewcache.orderListViewModel.dataList != null) {
                    viewcache.orderListViewModel.dataList.clear();
                }
                if (uiManager != null) {
                    uiManager.getLoadingHelper().showNoData(YQMApplication.getInstance().getString(R.string.error_nodata_orderlist));
                    List<OrderViewModel> orderViewModels = null;
                    if (viewcache.orderListViewModel != null)
                        orderViewModels = viewcache.orderListViewModel.dataList;
                    uiManager.updateOrderList(orderViewModels);
                }
            }

            @Override
            public YQMUIManager getUIManager() {
                // Exposes the controller's UI manager to the callback as its base type.
                return (YQMUIManager)uiManager;
            }
        });
    }
}
