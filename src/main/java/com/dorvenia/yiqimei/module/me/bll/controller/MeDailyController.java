/*
 * Shows a barber's daily report. It fetches the report for the server's current date, converts it
 * to a DailyViewModel, builds two pie charts from the model's rate strings, and pushes the charts
 * and model to the UI. onViewBinded first redraws anything already held and then requests fresh
 * data. updateUI draws only once both charts and the model exist. One request handle is kept, so a
 * new request or onDestroy cancels the pending one.
 */
package com.dorvenia.yiqimei.module.me.bll.controller;

import android.graphics.Color;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.dorvenia.framework.net.http.HttpRequestHandle;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.bll.YQMHttpCallback;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.common.global.AppData;
import com.dorvenia.yiqimei.common.utils.DateUtil;
import com.dorvenia.yiqimei.module.me.bll.api.BarberApi;
import com.dorvenia.yiqimei.module.me.bll.converter.DailyModelConverter;
import com.dorvenia.yiqimei.module.me.dal.model.DailyModel;
import com.dorvenia.yiqimei.module.me.ui.uimanager.MeDailyUIManger;
import com.dorvenia.yiqimei.module.me.ui.viewcache.MeDailyViewCache;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.DailyViewModel;
import com.socks.library.KLog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MeDailyController extends YQMBaseController<MeDailyUIManger, MeDailyViewCache> {
    /**
     * Both charts stay null until a report has parsed, which keeps updateUI from drawing half the
     * screen.
     */
    PieData mPieData1;
    PieData mPieData2;

    @Override
    public void onViewBinded() {
        super.onViewBinded();
        updateUI();
        getDailyDetail();
    }

    private void updateUI() {
        // Drawing is skipped until the model and both charts are present, so the early call from
        // onViewBinded does nothing on a first bind.
        if (uiManager != null && mPieData1 != null && mPieData2 != null && viewcache.dailyViewModel != null) {
            uiManager.showChart1(mPieData1);
            uiManager.showChart2(mPieData2);
            uiManager.update(viewcache.dailyViewModel);
        }
    }

    /**
     * 日报图表1数据
     *
     * @param count
     * @param range
     * @return
     */
    public PieData getPieData(int count, float range) {
        // Each pass adds three labels, so a count of 2 gives six labels for three entries, and a
        // count of 0 gives none.
        ArrayList<String> xValues = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            xValues.add("历史完成度");
            xValues.add("今日完成度");
            xValues.add("未完成度");
        }

        ArrayList<Entry> yValues = new ArrayList<>();

        // A non-numeric rate throws NumberFormatException, which getDailyDetail catches.
        float mHistory = Float.parseFloat(viewcache.dailyViewModel.historyRate);
        float mToday = Float.parseFloat(viewcache.dailyViewModel.todayRate);

        // Example: history 50 and today 20 leave 30 unfinished. History 70 and today 40 reach 110,
        // so today is cut to 30 and unfinished to 0. History 120 zeroes both other slices.
        float mUnFinished = 100 - mHistory - mToday;

        if (mHistory >= 100) {
            mToday = 0;
            mUnFinished = 0;
        } else if (mHistory + mToday >= 100) {
            mToday = 100 - mHistory;
            mUnFinished = 0;
        }
        // The x indexes 0 to 2 line up with the color order below: history, today, unfinished.
        yValues.add(new Entry(mHistory, 0));

        yValues.add(new Entry(mToday, 1));

        yValues.add(new Entry(mUnFinished, 2));

        PieDataSet pieDataSet = new PieDataSet(yValues, "");

        pieDataSet.setSliceSpace(0f);

        pieDataSet.setDrawValues(false);

        ArrayList<Integer> colors = new ArrayList<>();


        colors.add(Color.rgb(220, 175, 126));
        colors.add(Color.rgb(196, 114, 115));
        colors.add(Color.rgb(230, 230, 230));
        pieDataSet.setColors(colors);

        PieData pieData = new PieData(xValues, pieDataSet);
        return pieData;
    }


    /**
     * 日报图表2数据
     *
     * @param count
     * @param range
     * @return
     */
    public PieData getPieData1(int count, float range) {

        ArrayList<String> xValues = new ArrayList<>();
        // The loop runs at least once: a count of 0 or 1 gives one set of five names, and a count
        // of 3 gives two sets.
        for (int i = 0; i < Math.max(count - 1, 1); i++) {
            xValues.add(viewcache.dailyViewModel.hotName);
            xValues.add(viewcache.dailyViewModel.codeName);
            xValues.add(viewcache.dailyViewModel.cyrenaName);
            xValues.add(viewcache.dailyViewModel.dyeName);
            xValues.add(viewcache.dailyViewModel.nurseName);
        }

        ArrayList<Entry> yValues = new ArrayList<>();
        String mHotIron =viewcache.dailyViewModel.hotRate;
        String mCodeWave = viewcache.dailyViewModel.codeRate;
        String mCyrena = viewcache.dailyViewModel.cyrenaRate;
        String mHairDye = viewcache.dailyViewModel.dyeRate;
        String mNurse = viewcache.dailyViewModel.nurseRate;

        // These five rates are used as parsed, with no clamping, so each slice's size follows its
        // share of their total.
        yValues.add(new Entry(Float.parseFloat(mHotIron),0));
        yValues.add(new Entry(Float.parseFloat(mCodeWave), 1));
        yValues.add(new Entry(Float.parseFloat(mCyrena), 2));
        yValues.add(new Entry(Float.parseFloat(mHairDye), 3));
        yValues.add(new Entry(Float.parseFloat(mNurse), 4));
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(0f);
        pieDataSet.setDrawValues(false);
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.rgb(254, 208, 182));
        colors.add(Color.rgb(221, 199, 142));
        colors.add(Color.rgb(220, 175, 126));
        colors.add(Color.rgb(224, 149, 114));
        colors.add(Color.rgb(196, 114, 115));
        pieDataSet.setColors(colors);
        PieData pieData = new PieData(xValues, pieDataSet);
        return pieData;
    }

    private HttpRequestHandle requestHandle;

    /**
     * Returns the server time reformatted as yyyyMMdd. If parsing with DateUtil.dateFormatYMDHMS
     * fails, the exception is swallowed and null is returned.
     */
    public String getReportDate() {
        // 获取服务器时间并格式化
        String currentTime = AppData.getServiceTime();
        DateFormat df = new SimpleDateFormat(DateUtil.dateFormatYMDHMS);// 设置日期格式
        Date date = null;
        try {
            date = df.parse(currentTime);
        } catch (Exception e) {

        }
        if (date != null) {
            DateFormat df1 = new SimpleDateFormat("yyyyMMdd");// 设置日期格式
            currentTime = df1.format(date);
        } else {
            currentTime = null;
        }

        return currentTime;
    }

    private void getDailyDetail() {
        BarberApi api = new BarberApi();
        // Any earlier report request still pending is cancelled before a new one starts, so only
        // one is in flight.
        cancleSingleRequest(requestHandle);
        requestHandle = api.getDailyReport(getReportDate(), new YQMHttpCallback<YQMDefaultModel<DailyModel>>(new DailyModelConverter()) {
            @Override
            public void onViewModelSuccess(String content, YQMDefaultModel<DailyModel> content2, Object viewModel, String url, boolean isCache) {
                super.onViewModelSuccess(content, content2, viewModel, url, isCache);
                if(viewModel!=null){
                    DailyViewModel dailyViewModel=(DailyViewModel) viewModel;
                    getViewCache().dailyViewModel=dailyViewModel;
                    KLog.a("DailyViewModel--------------",dailyViewModel.monthTarget);
                    try {
                        // The classifyNumber and analyzeNumber values set the label repetition.
                        // Both charts are assigned only after both build, so a bad rate in either
                        // leaves both previous charts in place.
                        PieData pieData1 = getPieData(viewcache.dailyViewModel.classifyNumber, 100);
                        PieData pieData2 = getPieData1(viewcache.dailyViewModel.analyzeNumber, 100);
                        mPieData1 = pieData1;
                        mPieData2 = pieData2;
                    } catch (NumberFormatException e) {
                        // A rate that is not numeric leaves the charts as they were.
                    }
                    updateUI();
                }
            }
        });
    }

    @Override
    public void onDestroy(String key) {
        super.onDestroy(key);
        // Cancels the pending report request when the controller is destroyed.
        cancleSingleRequest(requestHandle);
    }

    @Override
    public MeDailyViewCache getViewCache() {
        return super.getViewCache();
    }
}
