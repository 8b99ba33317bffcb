package com.dorvenia.yiqimei.module.order.bll.controller;

import android.widget.Toast;

import com.dorvenia.framework.model.DefaultModel;
import com.dorvenia.framework.task.AsyncTask;
import com.dorvenia.framework.util.GsonUtil;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.bll.YQMHttpCallback;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.common.global.AppData;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.common.ui.view.calendarview.CalendarViewModel;
import com.dorvenia.yiqimei.common.ui.viewmodel.BaseDateViewModel;
import com.dorvenia.yiqimei.common.ui.viewmodel.DateViewModel;
import com.dorvenia.yiqimei.common.ui.viewmodel.MonthViewModel;
import com.dorvenia.yiqimei.common.utils.DateUtil;
import com.dorvenia.yiqimei.module.launcher.dal.model.RestResModel;
import com.dorvenia.yiqimei.module.me.bll.api.BarberApi;
import com.dorvenia.yiqimei.module.order.ui.uimanager.OrderResetSetUIManager;
import com.dorvenia.yiqimei.module.order.ui.viewcache.OrderResetSetViewCache;
import com.socks.library.KLog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class OrderResetSetController extends YQMBaseController<OrderResetSetUIManager,OrderResetSetViewCache> {

    static final String TAG = OrderResetSetController.class.getSimpleName();

    static final String[] RESET_WEEK_STRS = new String[]{"无休息","星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
    static final int[] RESET_WEEK_INDEX = new int[]{-1,1,2,3,4,5,6,7};

    @Override
    public void onViewBinded() {
        super.onViewBinded();
        //set the loop for the week
        if(viewcache.resetWeekStrs == null || viewcache.resetWeekStrs.size() <= 0){
            setResetWeeks();
        }
        //get the rest date from the server
        if(viewcache.calendarViewModel == null){
            //update the loading view of the Calender view
            if(uiManager != null)
                uiManager.getLoadingHelper().showLoading(null);
            // The loading view is shown only on the first load. A cached calendarViewModel skips
            // the network call completely.
            getRestDate();
        }
    }

    /**
     * for set the loope view for select the rest days by week
     */
    private void setResetWeeks(){
        // This fixed-size list is backed by the constant array, so callers must not add to it or
        // remove from it.
        viewcache.resetWeekStrs = Arrays.asList(RESET_WEEK_STRS);
        if(uiManager != null)
            uiManager.updateLooperView(viewcache.resetWeekStrs);
    }

    /**
     * looper changed
     * @param selected int
     */
    public void changeLooperSelected(int selected){
        viewcache.looperSelected = selected;
    }

    /**
     * when the icon of the loope clicked;
     */
    public void onLooperIconClick(){
        viewcache.isShowLooperPicker = !viewcache.isShowLooperPicker;
        // Reading selectedText before changing the rest days keeps the header text in step with
        // looperSelected.
        String selectedText = viewcache.resetWeekStrs.get(viewcache.looperSelected);
        if(uiManager != null)
            uiManager.updateLooperPickerLayout(viewcache.isShowLooperPicker,selectedText);
        //change the reset week
        if(!viewcache.isShowLooperPicker){
            // Weekly rest days are applied only when the picker closes, not on every scroll.
            changeResetWeek();
        }
    }

    /**
     * when change the week selected in the loope the two must change the value of the DateViewModel
     */
    private void changeResetWeek(){
        // This runs over the whole cache, so all three months are recalculated together. The UI is
        // refreshed only if allDates exists.
        AsyncTask<Object,Object,Boolean> task = new AsyncTask<Object, Object, Boolean>() {

            private boolean checkData(){
                return viewcache != null && viewcache.allDates != null;
            }

            @Override
            protected Boolean doInBackground(Object[] objects) {
                // looperSelected indexes both RESET_WEEK_STRS and RESET_WEEK_INDEX, so the two
                // arrays must stay parallel. Index 0 maps to -1, meaning no weekly rest, and
                // indexes 1 to 7 map to Calendar.SUNDAY through SATURDAY.
                int relexWeek = RESET_WEEK_INDEX[viewcache.looperSelected];
                Boolean b = false;
                if(checkData()) {
                //reset the rest day for all months
                for (DateViewModel dateViewModel : viewcache.allDates) {
                    // Only selectable days (dateType 2) get their weekly rest flag rewritten.
                    // Disabled days and today keep whatever isResetDay the server or the user gave
                    // them, but every day still has its UI resources refreshed below.
                    if (dateViewModel.dateType == 2) {
                        if(relexWeek > -1) {
                            if (dateViewModel.weekIndex == relexWeek) {
                                dateViewModel.isResetDay = true;
                                KLog.d(TAG,"selecte day="+dateViewModel.toString());
                            } else {
                                dateViewModel.isResetDay = false;
                            }
                        }else {
                            // Choosing "no rest" clears the flag on every selectable day. This
                            // also wipes rest days that were toggled one by one or loaded from the
                            // server.
                            dateViewModel.isResetDay = false;
                        }
                    }
                    //format the ui show
                    dateViewModel.updateUIResByReset();
                }
                 b = true;
                }
                return b;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if(aBoolean) {
                    //update the calendar date items for the apated
                    if (uiManager != null)
                        uiManager.updateCalendarDateItems();
                }
            }
        };
        task.execute();
    }

    /**
     * builds the calendar of three months, starting from the month of the service time
     */
    private void setCurrentMonth(final List<String> resetDates){
        AsyncTask<Object,Object,Boolean> task = new AsyncTask<Object, Object, Boolean>() {
            @Override
            protected Boolean doInBackground(Object[] objects) {
                String currentDate = AppData.getServiceTime();
                GregorianCalendar calendar = new GregorianCalendar();
                DateFormat df = new SimpleDateFormat(DateUtil.dateFormatYMDHMS);
                try {
                    // The service time must start with this pattern; the fraction digits after it
                    // are ignored. Any parse failure returns false, and onPostExecute then shows
                    // the calendar error state.
                    calendar.setTime(df.parse(currentDate));
                } catch (Exception e) {
                    return false;
                }
                int today = -1;
                //get today  index,it is the day was update to server,because it can not be reset rest day so we need to get
                //the over next month for limized 30 day or 31
                today = calendar.get(Calendar.DAY_OF_MONTH);
                //get the month index for today, it is based from 0
                int toDayMonth = calendar.get(Calendar.MONTH);
                //get the year index for it
                int toDayYear = calendar.get(Calendar.YEAR);
                //get the last day for it
                int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                List<MonthViewModel> monthViewModels = new ArrayList<>();
                viewcache.allDates = new ArrayList<>();
                // The same calendar instance is reused across the three passes. Each call to
                // getAllDayForMonth leaves it 42 days after the first grid cell, which is always
                // inside the following month. The next pass then moves it to day 1 of that month,
                // so the three months come out consecutive.
                for(int i = 0 ; i < 3; i ++) {
                    //create a new viewmodel for the met
                    MonthViewModel monthViewModel = new MonthViewModel();
                    //set the year for it
                    setYear(monthViewModel, calendar);
                    //set the month for it
                    setMonth(monthViewModel, calendar);
                    //for the while month
                    //for less than the today or from next month last day to today for 7
                    //are all set to the type 1
                    //others set to the type 2
                    //get the data for a month
                    List<DateViewModel> dateViewModels = getAllDayForMonth(calendar, today,toDayMonth,monthViewModel.monthIndex,toDayYear,lastDay,resetDates);
                    //插入数据
                    viewcache.allDates.addAll(dateViewModels);
                    //for the identify the child
                    monthViewModel.dateViewModels = dateViewModels;
                    // This string concatenation, such as "2016" + "March", gives the month's tag.
                    // updateCalendarDateItem uses it to identify the page.
                    monthViewModel.tag = monthViewModel.year + monthViewModel.month;
                    monthViewModels.add(monthViewModel);
                }
                viewcache.calendarViewModel = new CalendarViewModel();
                viewcache.calendarViewModel.monthViewModels = monthViewModels;
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                if(uiManager != null) {
                    if(result) {
                        uiManager.updateCalendar(viewcache.calendarViewModel);
                        uiManager.getLoadingHelper().showContent();
                    }else {
                        uiManager.getLoadingHelper().showError("获取日历信息失败了...");
                    }
                }
            }
        };
        task.execute();
    }

    /**
     *
     * @param calendar
     * @param today index of the day for today
     * @param todayMonth index of the month for today
     * @param addToMonth the index of the month index for set
     * @param toDayYear the year of today
     * @param lastDayOftoDayMonth the last day of the month for today
     * @param resetDates the rest dates in yyyy-MM-dd, may be null
     * @return the 42 dates shown for the month
     */
    private List<DateViewModel> getAllDayForMonth(GregorianCalendar calendar,int today,int todayMonth,int addToMonth,int toDayYear,int lastDayOftoDayMonth,List<String> resetDates){
        // set the GregorianCalendar date to the firstDayOfThisMoch at the month for the add to month
        calendar.set(Calendar.DAY_OF_MONTH,1);
        // get the day of the week with the parma gc
        int dow = calendar.get(Calendar.DAY_OF_WEEK);
        // get the first day of the week
        int firstDayOfWeek = calendar.getFirstDayOfWeek();
        int i = 0;
        // step back to the first day of the week
        while(dow != firstDayOfWeek) {
            i++;
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            dow = calendar.get(Calendar.DAY_OF_WEEK);
        }
        List<DateViewModel> dateViewModels = new ArrayList<>();
        //for show all date for a visible view
        for(int j = 0; j < 42; j ++){
            //get a DateViewModel for the current Calendar
            DateViewModel dateViewModel = createNewDateViewModel(calendar);
            // isCurrentMoth compares only the month index, not the year.
            dateViewModel.isCurrentMoth = dateViewModel.monthIndex == addToMonth;
            // The classification relies on GregorianCalendar's 0-based months: dateType 0 is
            // today, 1 is disabled, and 2 is selectable. A day is disabled if it is in today's
            // month and before today + 7, in an earlier month of the same year, or in an earlier
            // year. It is also disabled if it falls in the month right after today's and dayIndex +
            // lastDayOftoDayMonth - today < 7. For example, with today = 28 and a 30-day month,
            // days 1 to 4 of the next month are disabled, because 4 + 30 - 28 = 6. The next month
            // is found from year and month together, so it also holds across a year end.
            if (dateViewModel.dayIndex == today && dateViewModel.monthIndex == todayMonth) {
                //is the today for the add to month
                dateViewModel.dateType = 0;
            }else if(dateViewModel.dayIndex < today + 7 && dateViewModel.monthIndex  == todayMonth || dateViewModel.yearIndex == toDayYear && dateViewModel.monthIndex < todayMonth ||
                    dateViewModel.yearIndex < toDayYear || dateViewModel.yearIndex * 12 + dateViewModel.monthIndex == toDayYear * 12 + todayMonth + 1 && dateViewModel.dayIndex + lastDayOftoDayMonth - today < 7)
            {
                //past days and the days within a week of today are disabled
                dateViewModel.dateType = 1;
            }else{
                dateViewModel.dateType = 2;
            }
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            dateViewModel.fomatyyyyMMddDate = df.format(calendar.getTime());
            // Matching is by exact "yyyy-MM-dd" string. A null or empty list leaves isResetDay at
            // its default.
            if(resetDates != null && resetDates.size() > 0 && resetDates.contains(dateViewModel.fomatyyyyMMddDate)){
                dateViewModel.isResetDay = true;
            }
            dateViewModel.updateUIResByReset();
            // The date tag is year + English month name + day, for example "2016March5". It is
            // unique among the three displayed months, even though the same date appears in two
            // adjacent grids.
            dateViewModel.tag = dateViewModel.year + dateViewModel.month + dateViewModel.day;
            dateViewModels.add(dateViewModel);
            //must to add 1 to set the next day
            calendar.add(Calendar.DAY_OF_MONTH,1);
        }
        return dateViewModels;
    }

    /**
     * only for the child
     * @param calendar
     * @return
     */
    private DateViewModel createNewDateViewModel(GregorianCalendar calendar){
        DateViewModel dateViewModel = new DateViewModel();
        setYear(dateViewModel,calendar);
        setMonth(dateViewModel,calendar);
        //for week of the month
        dateViewModel.weekIndex = calendar.get(Calendar.DAY_OF_WEEK);
        //for day of the month
        dateViewModel.dayIndex = calendar.get(Calendar.DAY_OF_MONTH);
        //for the show
        dateViewModel.day = Integer.toString(dateViewModel.dayIndex);
        return dateViewModel;
    }

    private void setYear(BaseDateViewModel dateViewModel,GregorianCalendar calendar) {
        dateViewModel.yearIndex = calendar.get(Calendar.YEAR);
        dateViewModel.year = Integer.toString(dateViewModel.yearIndex);
    }

    private void setMonth(BaseDateViewModel dateViewModel,GregorianCalendar mTempCalendar) {
        dateViewModel.monthIndex = mTempCalendar.get(Calendar.MONTH);
        switch (dateViewModel.monthIndex){
            case Calendar.JANUARY:
                dateViewModel.month = "Janurary";
                dateViewModel.monthChn = "01月";
                break;
            case Calendar.FEBRUARY:
                dateViewModel.month = "February";
                dateViewModel.monthChn = "02月";
                break;
            case Calendar.MARCH:
                dateViewModel.month = "March";
                dateViewModel.monthChn = "03月";
                break;
            case Calendar.APRIL:
                dateViewModel.month = "April";
                dateViewModel.monthChn = "04月";
                break;
            case Calendar.MAY:
                dateViewModel.month = "May";
                dateViewModel.monthChn = "05月";
                break;
            case Calendar.JUNE:
                dateViewModel.month = "June";
                dateViewModel.monthChn = "06月";
                break;
            case Calendar.JULY:
                dateViewModel.month = "July";
                dateViewModel.monthChn = "07月";
                break;
            case Calendar.AUGUST:
                dateViewModel.month = "August";
                dateViewModel.monthChn = "08月";
                break;
            case Calendar.SEPTEMBER:
                dateViewModel.month = "September";
                dateViewModel.monthChn = "09月";
                break;
            case Calendar.OCTOBER:
                dateViewModel.month = "October";
                dateViewModel.monthChn = "10月";
                break;
            case Calendar.NOVEMBER:
                dateViewModel.month = "November";
                dateViewModel.monthChn = "11月";
                break;
            case Calendar.DECEMBER:
                dateViewModel.month = "December";
                dateViewModel.monthChn = "12月";
                break;
        }
    }

    /**
     * toggles the rest state of the clicked date
     */
    public void onDateItemClick(int monthPos, int datePos) {
        // monthPos and datePos must be valid positions in the built calendar. The toggle ignores
        // dateType, so disabled days and today can also be flipped here. Because the same date
        // appears in two adjacent month grids as separate objects, only the clicked copy changes.
        MonthViewModel monthViewModel = viewcache.calendarViewModel.monthViewModels.get(monthPos);
        DateViewModel dateViewModel = monthViewModel.dateViewModels.get(datePos);
        //update the item for changed
        dateViewModel.isResetDay = !dateViewModel.isResetDay;
        //update the ui item
        dateViewModel.updateUIResByReset();
        if(uiManager != null){
            uiManager.updateCalendarDateItem(monthViewModel.tag,dateViewModel.tag,monthPos,datePos);
        }
    }

    public void getRestDate(){
        BarberApi orderApi = new BarberApi();
        orderApi.getBarberRestTime(new YQMHttpCallback<YQMDefaultModel<RestResModel>>() {


            @Override
            public void onDefaltModelSuccess(String content, YQMDefaultModel<RestResModel> restModel, String url, boolean isCache) {
                KLog.d("============onDefaltModelSuccess=============");
                KLog.d("DEFUALTMODEL+"+restModel+",content="+content+",url="+url+",isCache="+isCache);
                List<String> resetDates = restModel.getData().restDay;
                if(viewcache != null){
                    // If the server's week text is missing or not one of RESET_WEEK_STRS, the
                    // picker falls back to index 0, "无休息".
                    int index = -1;
                    if(!StrUtil.isEmpty(restModel.getData().week))
                        index = Arrays.asList(RESET_WEEK_STRS).indexOf(restModel.getData().week);
                    if(index == -1){
                        index = 0;
                    }
                    viewcache.looperSelected = index;
                    // This needs resetWeekStrs already filled, which onViewBinded does before
                    // calling getRestDate.
                    String selectedText = viewcache.resetWeekStrs.get(viewcache.looperSelected);
                    if(uiManager != null) {
                        uiManager.initLooperIndex(index);
                        uiManager.updateLooperPickerLayout(viewcache.isShowLooperPicker, selectedText);
                    }
                }

                // The calendar is built even when uiManager is null, so the cache is ready when
                // the view binds again.
                setCurrentMonth(resetDates);


            }



            @Override
            public void onHttpSuccess(String content, DefaultModel defaultModel, String url, boolean isCache) {
                // Error code 1003 means the barber has no rest setting yet. It is treated as empty
                // data: the calendar is built with no rest dates and the current looper selection
                // is kept. Every other code goes to the default handling.
                if(defaultModel.getErrorCode() == 1003){
                    //it is not the error for the system it was not the data
                    //means not set the set rest for the
                    String selectedText = viewcache.resetWeekStrs.get(viewcache.looperSelected);
                    if(uiManager != null) {
                        uiManager.initLooperIndex(viewcache.looperSelected);
                        uiManager.updateLooperPickerLayout(viewcache.isShowLooperPicker, selectedText);
                    }
                    setCurrentMonth(null);
                }else{
                    super.onHttpSuccess(content, defaultModel, url, isCache);
                }
            }

            @Override
            public YQMUIManager getUIManager() {
                return (YQMUIManager) uiManager;
            }

        });
    }

    /**
     * to submit to server the reset of the days and the reset of the week
     */
    public void toSubmit(){
        //must check the data was failed
        if(viewcache.allDates != null && viewcache.allDates.size() > 0){
            //post to the server by two means,one is the days rest ,two is the weeks rest
            List<String> settedResetDays = new ArrayList<>();
            // A date shown in two adjacent month grids is stored twice in allDates; only the copy
            // in its own month is shown and clickable, so only that copy counts.
            for(DateViewModel dateViewModel : viewcache.allDates){
                if(dateViewModel.isResetDay && dateViewModel.isCurrentMoth){
                    settedResetDays.add(dateViewModel.fomatyyyyMMddDate);
                }
            }
            // The server receives the Chinese label itself, for example "星期一", not a numeric
            // index. getRestDate maps the label back to an index with indexOf, so these strings
            // have to match on both sides.
            String week = RESET_WEEK_STRS[viewcache.looperSelected];
            //parms for the server so we must change the list to the json
            String settedResetDaysJson = GsonUtil.getGsonInstance().toJson(settedResetDays);
            if(uiManager != null)
            uiManager.showProgress("正在修改,请稍后...");
            submit(settedResetDaysJson,week);
        }
    }

    public void submit(String json,String week){
        BarberApi api = new BarberApi();
        api.setBusinessTime(json,week,
                new YQMHttpCallback<YQMDefaultModel<Object>>() {

                    @Override
                    public void onDefaltModelSuccess(String content, YQMDefaultModel<Object> objectYQMDefaultModel, String url, boolean isCache) {
                        KLog.d("============onDefaltModelSuccess=============");
                        KLog.d("DEFUALTMODEL+"+objectYQMDefaultModel+",content="+content+",url="+url+",isCache="+isCache);
                        // On success the screen closes. Any other success code only shows the
                        // server's message and keeps the screen open so the user can retry.
                        removeProgress();
                       if(uiManager != null){
                           uiManager.showToast("修改休息时间成功...");
                           uiManager.finish();
                       }
                    }

                    @Override
                    public void onHttpSuccess(String content, DefaultModel defaultModel, String url, boolean isCache) {
                        KLog.d("============onHttpSuccess=============");
                        KLog.d("DefaultModel+"+defaultModel.toString()+",content="+content+",url="+url+",isCache="+isCache);
                        removeProgress();
                        Toast.makeText(YQMApplication.getInstance(), defaultModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    /**
                     * 弹出错误的Toast
                     *
                     * @param error
                     */
                    @Override
                    protected void onErrorUIShow(Throwable error) {
                        Toast toast = Toast.makeText(YQMApplication.getInstance(), error.getMessage(), Toast.LENGTH_SHORT);
                        toast.show();
                        removeProgress();
                    }

                    @Override
                    public void onNetworkError() {
                        // This branch shows a toast and removes the progress.
                        Toast.makeText(YQMApplication.getInstance(), YQMApplication.getInstance().getString(R.string.error_net_nonetwork), Toast.LENGTH_SHORT).show();
                        removeProgress();
                    }

                    @Override
                    public YQMUIManager getUIManager() {
                        return (YQMUIManager) uiManager;
                    }


                }
        );
    }


}
