/*
 * Drives a three-step booking form: customer info (nickname and sex), a day and time slot, then
 * one or more services. Each step is confirmed in turn before the next section opens. All state
 * lives in the shared viewcache: handlers change it, then push the affected part to uiManager,
 * which may be null, so most UI calls are guarded. Days, slots and services are fetched lazily
 * through OrderApi and kept in viewcache for reuse. checkSubmitEnable turns on submit only once
 * all three "has data" flags are true, and submit sends the collected values and finishes with the
 * chosen day position.
 */
package com.dorvenia.yiqimei.module.order.bll.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.dorvenia.framework.model.DefaultModel;
import com.dorvenia.framework.util.GsonUtil;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.bll.YQMHttpCallback;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.order.bll.api.OrderApi;
import com.dorvenia.yiqimei.module.order.bll.converter.OrderDateTimeModelConverter;
import com.dorvenia.yiqimei.module.order.bll.converter.ServerListModelConverter;
import com.dorvenia.yiqimei.module.order.dal.model.OrderDateTimeModel;
import com.dorvenia.yiqimei.module.order.dal.model.OrderModel;
import com.dorvenia.yiqimei.module.order.dal.model.ServerListModel;
import com.dorvenia.yiqimei.module.order.ui.uimanager.OrderBookUIManager;
import com.dorvenia.yiqimei.module.order.ui.viewcache.OrderBookViewCache;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.DateTimeViewModel;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.DayViewModel;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.ServerViewModel;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.TimeViewModel;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class OrderBookController extends YQMBaseController<OrderBookUIManager,OrderBookViewCache> {
    @Override
    public void onViewBinded() {
        super.onViewBinded();
        if (null!=uiManager){
            // On every bind, the arrows and the submit button are redrawn from viewcache, so a
            // rebuilt view shows the state kept before it.
            updateInfoExpanedState();
            updateDateExpanedState();
            updateServerExpanedState();
            checkSubmitEnable();
        }
    }

    /**信息区域伸缩箭头状态*/
    private void updateInfoExpanedState() {
        if (null!=uiManager){
            uiManager.updateInfoExpanedState(viewcache.isInfoExpanedEnable,viewcache.isInfoOpen);
        }

    }
    /**时间区域伸缩箭头状态*/
    private void updateDateExpanedState() {
        if (null!=uiManager){
            uiManager.updateDateExpanedState(viewcache.isDateExpanedEnable,viewcache.isDateOpen);
        }

    }



    /**服务区域伸缩箭头状态*/
    private void updateServerExpanedState() {
        if (null!=uiManager){
            uiManager.updateServerExpanedState(viewcache.isServerExpanedEnable,viewcache.isServerOpen);
        }
    }

    /**性别选择事件 1 男*/
    public void onSexButtonClick(int sex) {
        viewcache.sex = sex;
        if (null!=uiManager){
            uiManager.updateSexSelected(sex);
        }
    }

    /**昵称输入事件*/
    public void onNickNameEditTextChange(String text){
        viewcache.userName = text;
    }
    /**信息确定按钮*/
    public void onInfoHeadSureClicked() {
        if (StrUtil.isEmpty(viewcache.userName)){
            if (null!=uiManager){
                uiManager.showToast("昵称不能为空,请输入昵称...");
            }
        }else{
            viewcache.isInfoHasData = true;
            // The header is the nickname plus a sex label; any value other than 1 shows as female,
            // e.g. sex 0 with nickname "Li" gives "Li 女".
            viewcache.infoHeadText = viewcache.userName+" "+(viewcache.sex==1 ? "男" : "女");

            // Collapsing info and enabling and opening the date section moves the user to the next
            // step; the date section stays disabled until this point.
            viewcache.isInfoOpen = false;
            viewcache.isDateExpanedEnable = true;
            viewcache.isDateOpen = true;

            updateInfoExpanedState();
            updateDateExpanedState();

            checkSubmitEnable();
        }

    }

    /**后台获取可预定时间段*/
    public void toGetDate(){
        // A null list and an empty list both trigger a fetch; with no days cached, toGetTimes
        // requests the day list itself.
        if (viewcache.dayViewModels==null  || viewcache.dayViewModels.size()<=0){
            toGetTimes();
        }
    }

    /**时间选择确定按钮*/
    public void onDateHeadSureClicked(){
        // Assumes the days are loaded and selectedDayPosition is in range; uiManager is used here
        // without a null check.
        DayViewModel selectedDayViewModel = viewcache.dayViewModels.get(viewcache.selectedDayPosition);

        // A selectedTimePosition of -1 means no slot has been picked for this day yet.
        if (selectedDayViewModel.timeViewModels==null || selectedDayViewModel.selectedTimePosition==-1){
            uiManager.showToast("您还没有选择预定时间...");

            return;
        }
        TimeViewModel selectedTimeViewmodel = selectedDayViewModel.timeViewModels.get(selectedDayViewModel.selectedTimePosition);

        // The display text is year, "-", day, the weekday in parentheses, then the time; the
        // StringBuffer(String) constructor starts the buffer with the year.
        StringBuffer sb = new StringBuffer(selectedDayViewModel.year);
        sb.append("-");
        sb.append(selectedDayViewModel.day);
        sb.append(" (").append(selectedDayViewModel.week).append(") ");
        sb.append(selectedTimeViewmodel.time);
        viewcache.dateHeadText = sb.toString();
        sb.delete(0,sb.length());

        // The form sent to the server strips the dashes from day and joins it to the time with
        // "_", so year, dashless day and time become one token stored in formateDateTime.
        sb.append(selectedDayViewModel.year);
        sb.append(selectedDayViewModel.day.replace("-",""));
        sb.append("_");
        sb.append(selectedTimeViewmodel.time);

        viewcache.formateDateTime = sb.toString();
        sb.delete(0,sb.length());

        // Marks the date step done and enables and opens the service section, which was disabled
        // until now.
        viewcache.isDateHasData = true;

        viewcache.isServerExpanedEnable = true;
        viewcache.isServerOpen = true;

        viewcache.isDateOpen = false;

        updateDateExpanedState();

        updateServerExpanedState();


        checkSubmitEnable();
    }

    /**某时间段被点击(没有网络请求)*/
    public void onTimeItemClick(int position){


        DayViewModel currentDayViewModel = viewcache.dayViewModels.get(viewcache.selectedDayPosition);
        // Clicking the slot that is already selected changes nothing.
        if (position==currentDayViewModel.selectedTimePosition){
            return;
        }
        int lastPosition = currentDayViewModel.selectedTimePosition;
        // The old slot is cleared only if one was chosen, since -1 would be an invalid index.
        if (currentDayViewModel.selectedTimePosition>=0){
            currentDayViewModel.timeViewModels.get(currentDayViewModel.selectedTimePosition).isSelected = false;
            currentDayViewModel.timeViewModels.get(currentDayViewModel.selectedTimePosition).changeByType();
        }
        currentDayViewModel.selectedTimePosition = position;
        currentDayViewModel.timeViewModels.get(currentDayViewModel.selectedTimePosition).isSelected = true;
        currentDayViewModel.timeViewModels.get(currentDayViewModel.selectedTimePosition).changeByType();
        if (null!=uiManager){
            // Both positions are passed so the UI can redraw only the two affected rows;
            // lastPosition may be -1.
            uiManager.updateTimeSelected(currentDayViewModel.selectedTimePosition,lastPosition);
        }
    }

    /**某日期被点击(后台获取选定了日期的可预定时间段)*/
    public void onDateItemClick(int position){
        // Clicking the current day is ignored; otherwise the selection flags move to the new day
        // and its slots are shown from cache or fetched.
        if (position==viewcache.selectedDayPosition){
            return;
        }
        int lastPosition = viewcache.selectedDayPosition;
        viewcache.dayViewModels.get(lastPosition).isSelected = false;
        viewcache.selectedDayPosition = position;
        viewcache.dayViewModels.get(position).isSelected = true;
        //纯UI的切换
        if (null!=uiManager){
            uiManager.updateDateSelected(viewcache.selectedDayPosition,lastPosition);
        }
        //后台获取数据 刷新
        toGetTimes();
    }

    /**
     * Shows the current day's cached slots if it has any, otherwise requests them.
     * currentDayViewModel stays null when no days are loaded or the position is out of range,
     * which makes getTimes do the first load of the day list.
     */
    public void toGetTimes() {
        DayViewModel currentDayViewModel = null;
        if (viewcache.dayViewModels!=null && viewcache.dayViewModels.size()>viewcache.selectedDayPosition){
            currentDayViewModel = viewcache.dayViewModels.get(viewcache.selectedDayPosition);
        }

        if (currentDayViewModel!=null && currentDayViewModel.timeViewModels!=null){
            if (null!=uiManager){
                uiManager.updateTimes(currentDayViewModel.timeViewModels);
            }
        }else{
            getTimes(currentDayViewModel);
        }

    }


    private void getTimes(DayViewModel currentDayViewModel) {
        String time = null;
        if (currentDayViewModel!=null){
            // formatData2 is the day sent to the server; a null time is sent when no day is known.
            time = currentDayViewModel.formatData2;
        }
        OrderApi orderApi = new OrderApi();
        orderApi.getBarberBusinessTime(time, new YQMHttpCallback<YQMDefaultModel<OrderDateTimeModel>>(new OrderDateTimeModelConverter()){
            @Override
            public void onViewModelSuccess(String content, YQMDefaultModel<OrderDateTimeModel> orderDateTimeModelYQMDefaultModel, Object viewModel, String url, boolean isCache) {
                super.onViewModelSuccess(content, orderDateTimeModelYQMDefaultModel, viewModel, url, isCache);
                // Results that are not a DateTimeViewModel are ignored.
                if (viewModel instanceof DateTimeViewModel) {
                    DateTimeViewModel dateTimeViewModel = (DateTimeViewModel) viewModel;
                    // With no day passed, the response supplies both the day list and the first
                    // day's slots, so position 0 is selected and marked as the current day.
                    // Otherwise only the requested day's slots are stored.
                    if (currentDayViewModel==null){
                        viewcache.dayViewModels = dateTimeViewModel.dayViewModels;
                        viewcache.selectedDayPosition = 0;
                        viewcache.dayViewModels.get(viewcache.selectedDayPosition).timeViewModels = dateTimeViewModel.timeViewModels;
                        viewcache.dayViewModels.get(viewcache.selectedDayPosition).isSelected = true;
                        viewcache.dayViewModels.get(viewcache.selectedDayPosition).isCurrentDay = true;
                        if (null!=uiManager){
                            uiManager.updateDate(viewcache.dayViewModels);
                        }
                    }else{
                        currentDayViewModel.timeViewModels = dateTimeViewModel.timeViewModels;
                    }
                    if (null!=uiManager){
                        // Shows the slots of the day selected now, which may not be the requested
                        // day if the user switched days before this response arrived.
                        uiManager.updateTimes(viewcache.dayViewModels.get(viewcache.selectedDayPosition).timeViewModels);
                    }
                }
            }

            @Override
            public void onHttpSuccess(String content, DefaultModel defaultModel, String url, boolean isCache) {
                super.onHttpSuccess(content, defaultModel, url, isCache);
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
            }
        });
    }

    /**服务选择确定事件*/
    public void onServersHeadeSureClick(){
        // At least one service must be selected.
        if (viewcache.selectedServersPositions==null || viewcache.selectedServersPositions.size()<=0){
            if (null!=uiManager){
                uiManager.showToast("请选择服务类型...");
            }
            return;
        }

        StringBuffer sb = new StringBuffer();
        List<String> selectedServers = new ArrayList<>();
        // Builds the header and the name list from the selected positions, in click order, e.g.
        // names "A" and "B" give header "A B " with a trailing space.
        for (int selectedPosition:viewcache.selectedServersPositions){
            ServerViewModel serverViewModel = viewcache.serverViewModels.get(selectedPosition);
            try {
                selectedServers.add(serverViewModel.name);
            }catch (Exception e){
                KLog.e(e.getMessage());
            }

            sb.append(serverViewModel.name);
            sb.append(" ");
        }
        viewcache.serverHeadText = sb.toString();
        sb.delete(0,sb.length());

        // The names are serialized by Gson to a JSON array, e.g. ["A","B"], which is the form
        // submit sends.
        viewcache.formatSelectedServers = GsonUtil.getGsonInstance().toJson(selectedServers).toString();

        viewcache.isServerHasData = true;

        // Closing the service section opens nothing further; submit depends only on the three "has
        // data" flags.
        viewcache.isServerOpen = false;
        updateServerExpanedState();

        checkSubmitEnable();
    }
    /**某服务被点击*/
    public void onServersItemClick(int position){
        ServerViewModel viewModel = viewcache.serverViewModels.get(position);
        // Each click toggles the item, and the positions list follows the flag without duplicates;
        // selectedServersPositions must be non-null, since synchronizing on null throws.
        viewModel.isSelected = !viewModel.isSelected;
        synchronized(viewcache.selectedServersPositions){

            //选中的位置
            if (viewModel.isSelected){
                if (! viewcache.selectedServersPositions.contains(position)){
                    viewcache.selectedServersPositions.add(position);
                }
            }else{
                if (viewcache.selectedServersPositions.contains(position)){
                    // Boxing selects List.remove(Object), which removes the value; remove(int)
                    // would remove by index instead.
                    viewcache.selectedServersPositions.remove(Integer.valueOf(position));
                }
            }
        }
        //纯UI的切换
        if (null!=uiManager){
            uiManager.updateServerItemSelected(position);
        }
    }

    /**后台获取服务*/
    public void toGetServers(){
        // Services already cached are shown without a new request.
        if (viewcache.serverViewModels!=null  && viewcache.serverViewModels.size()>0){
            if (null!=uiManager){
                uiManager.updateServers(viewcache.serverViewModels);
            }

        }else{
            getServers();
        }
    }

    private void getServers() {
        OrderApi orderApi = new OrderApi();
        orderApi.getBarberServers(new YQMHttpCallback<YQMDefaultModel<ServerListModel>>(new ServerListModelConverter()){
            @Override
            public void onViewModelSuccess(String content, YQMDefaultModel<ServerListModel> serverListModelYQMDefaultModel, Object viewModel, String url, boolean isCache) {
                super.onViewModelSuccess(content, serverListModelYQMDefaultModel, viewModel, url, isCache);
                // The converter's result is cast without a check to a list of ServerViewModel.
                List<ServerViewModel> serverViewModels = (List<ServerViewModel>) viewModel;
                viewcache.serverViewModels = serverViewModels;
                if (null!=uiManager){
                    uiManager.updateServers(viewcache.serverViewModels);
                }
            }
        });
    }

    private void checkSubmitEnable(){
        if (null!=uiManager){
            uiManager.changedSubmitEnable(viewcache.isInfoHasData && viewcache.isDateHasData && viewcache.isServerHasData);
        }
    }

    /**提交*/
    public void toSubmit(){
        //提交状态
        if (null!=uiManager){
            // The progress indicator is shown before the request starts.
            uiManager.showProgress("正在提交新订单...");
        }
        submit();
    }

    private void submit() {
        OrderApi orderApi = new OrderApi();
        // userName is updated on every text change, so the name sent is the one currently typed,
        // even if it was edited after its step was confirmed.
        orderApi.addOrderByBarber(viewcache.sex, viewcache.userName, viewcache.formateDateTime, viewcache.formatSelectedServers, new YQMHttpCallback<YQMDefaultModel<OrderModel>>(){
            @Override
            public void onDefaltModelSuccess(String content, YQMDefaultModel<OrderModel> orderModelYQMDefaultModel, String url, boolean isCache) {
                super.onDefaltModelSuccess(content, orderModelYQMDefaultModel, url, isCache);
                if (null!=uiManager){
                    uiManager.showToast("新订单预定成功...");

                    Bundle bundle = new Bundle();
                    // The caller receives the selected day index under "dayPosition".
                    bundle.putInt("dayPosition",viewcache.selectedDayPosition);
                    uiManager.finish(FragmentActivity.RESULT_OK, bundle);
                }
            }

            @Override
            public YQMUIManager getUIManager() {
                return uiManager;
            }
        });
    }




    @Nullable
    @Override
    public void onSaveInstanceState(String key, @Nullable Bundle outState) {
        super.onSaveInstanceState(key, outState);
        viewcache.isInit = false;
    }

    @Override
    public void onDestroy(String key) {
        super.onDestroy(key);
        viewcache.isInit = false;
    }
}
