/*
 * Fetches the monthly report for the month of the server time and turns it into three sets of
 * chart data plus a view model for the screen. When the view is bound, updateUI redraws any charts
 * already built, then getMonthlyDetail requests the report. Its success callback stores the
 * MonthlyViewModel in the view cache, builds the performance bar chart, the share pie and the unit
 * price bar chart from it, and calls updateUI again. The three chart fields and
 * viewcache.monthlyViewModel are the shared state, and all four must be non-null before anything
 * is drawn.
 */
package com.dorvenia.yiqimei.module.me.bll.controller;

import android.graphics.Color;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.dorvenia.framework.net.http.HttpRequestHandle;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.bll.YQMHttpCallback;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.common.global.AppData;
import com.dorvenia.yiqimei.common.utils.DateUtil;
import com.dorvenia.yiqimei.module.me.bll.api.BarberApi;
import com.dorvenia.yiqimei.module.me.bll.converter.MonthlyModelConverter;
import com.dorvenia.yiqimei.module.me.dal.model.MonthlyModel;
import com.dorvenia.yiqimei.module.me.ui.uimanager.MeMonthlyUIManger;
import com.dorvenia.yiqimei.module.me.ui.viewcache.MeMonthlyViewCache;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.MonthlyViewModel;
import com.socks.library.KLog;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MeMonthlyController extends YQMBaseController<MeMonthlyUIManger, MeMonthlyViewCache> {
    /**
     * Chart data built from the last successful report; it stays null until the first response
     * arrives, and while it is null updateUI draws nothing.
     */
    BarData mBarPerformanceData;
    PieData mPiePersonData;
    BarData mBarPiceData;
    /**
     * Handle of the latest report request, passed to cancleSingleRequest before each new request
     * and on destroy.
     */
    private HttpRequestHandle requestHandle;

    @Override
    public void onViewBinded() {
        super.onViewBinded();
        // Runs before the request so that charts kept from an earlier response show at once; on a
        // first bind the fields are still null and updateUI returns without drawing.
        updateUI();
        getMonthlyDetail();
    }

    private void updateUI() {
        // The three charts and the text view model come from the same response, so one missing
        // value skips the whole redraw instead of showing part of the screen.
        if (uiManager == null || mBarPerformanceData == null || mPiePersonData == null || mBarPiceData == null
                || viewcache.monthlyViewModel == null) {
            return;
        }
        uiManager.showBarPerformanceChart(mBarPerformanceData);
        uiManager.showPersonChart(mPiePersonData);
        uiManager.showBarPriceChart(mBarPiceData);
        uiManager.update(viewcache.monthlyViewModel);
    }


    /**
     * Builds a five-bar chart of earnings per service. Label i in xVals and the BarEntry with x
     * index i come from the same service: label 0 (hotPerformanceName) sits under hotPrice, and so
     * on up to index 4 for the nurse fields. Reordering one list without the other mislabels the
     * bars.
     */
    private BarData getBarPerformanceData(int count) {

        String project[] = {viewcache.monthlyViewModel.hotPerformanceName, viewcache.monthlyViewModel.codePerformanceName, viewcache.monthlyViewModel.cyrenaPerformanceName, viewcache.monthlyViewModel.dyePerformanceName, viewcache.monthlyViewModel.nursePerformanceName};
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < project.length; i++) {
            xVals.add(i, project[i]);
        }
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
        //提取数据
        yVals.add(new BarEntry(viewcache.monthlyViewModel.hotPrice, 0));
        yVals.add(new BarEntry(viewcache.monthlyViewModel.codePrice, 1));
        yVals.add(new BarEntry(viewcache.monthlyViewModel.cyrenPrice, 2));
        yVals.add(new BarEntry(viewcache.monthlyViewModel.dyePrice, 3));
        yVals.add(new BarEntry(viewcache.monthlyViewModel.nursePrice, 4));
        BarDataSet mBarDataSet = new BarDataSet(yVals, "");
        // Each bar's value label is the currency sign followed by the value as formatted by
        // DecimalFormat.
        mBarDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                DecimalFormat mFormat = new DecimalFormat("");
                String string = "￥" + mFormat.format(v);
                return string;
            }
        });
        mBarDataSet.setBarSpacePercent(40f);
        // Colors are applied by index, so color i fills bar i. The pie and bars 1 to 5 of the
        // price chart use the same five colors in the same order, so each service keeps one color
        // across all three charts.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.rgb(254, 208, 182));
        colors.add(Color.rgb(221, 199, 142));
        colors.add(Color.rgb(220, 175, 126));
        colors.add(Color.rgb(224, 149, 114));
        colors.add(Color.rgb(196, 114, 115));
        mBarDataSet.setColors(colors);
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(mBarDataSet);
        BarData mBarData = new BarData(xVals, dataSets);
        mBarData.setValueTextSize(12f);
        return mBarData;
    }


    /**
     * Builds the share pie with five slices whose values come from the rate strings, one label
     * each. The count and range arguments are not read.
     */
    private PieData getPiePersonData(int count, float range) {
        String performanceName = viewcache.monthlyViewModel.hotPerformanceName;
        //业绩占比
        ArrayList<String> xValues = new ArrayList<String>();
        xValues.add(performanceName);
        xValues.add(viewcache.monthlyViewModel.codeName);
        xValues.add(viewcache.monthlyViewModel.cyrenaName);
        xValues.add(viewcache.monthlyViewModel.dyeName);
        xValues.add(viewcache.monthlyViewModel.nurseName);

        // Entry index i pairs with label i in xValues, in the same service order as the bar
        // charts.
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        String hotRate = viewcache.monthlyViewModel.hotRate;
        KLog.a("viewcache.monthlyViewModel.hotRate........", viewcache.monthlyViewModel.hotRate);
        String codeRate = viewcache.monthlyViewModel.codeRate;
        KLog.a("viewcache.monthlyViewModel.codeRate........", viewcache.monthlyViewModel.codeRate);
        String cyrenaRate = viewcache.monthlyViewModel.cyrenaRate;
        KLog.a("viewcache.monthlyViewModel.cyrenaRate........", viewcache.monthlyViewModel.cyrenaRate);
        String dyeRate = viewcache.monthlyViewModel.dyeRate;
        String nurseRate = viewcache.monthlyViewModel.nurseRate;
        // Rates arrive as strings and are parsed here. A null rate throws NullPointerException and
        // a non-numeric one throws NumberFormatException, which leaves the success callback after
        // mBarPerformanceData is set but before mPiePersonData and mBarPiceData are.
        yValues.add(new Entry(Float.parseFloat(hotRate), 0));
        yValues.add(new Entry(Float.parseFloat(codeRate), 1));
        yValues.add(new Entry(Float.parseFloat(cyrenaRate), 2));
        yValues.add(new Entry(Float.parseFloat(dyeRate), 3));
        yValues.add(new Entry(Float.parseFloat(nurseRate), 4));
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(0f);
        pieDataSet.setDrawValues(false);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.rgb(254, 208, 182));
        colors.add(Color.rgb(221, 199, 142));
        colors.add(Color.rgb(220, 175, 126));
        colors.add(Color.rgb(224, 149, 114));
        colors.add(Color.rgb(196, 114, 115));
        pieDataSet.setColors(colors);
        PieData pieData = new PieData(xValues, pieDataSet);
        return pieData;
    }

    /**
     * Builds a six-bar unit price chart. Index 0 is the mean (label mean, value meanPrice), and
     * indices 1 to 5 follow the service order of the performance chart. Its first color appears in
     * no other chart, which sets the mean apart from the five services.
     */
    private BarData getBarPriceData(int count) {
        String[] project = {viewcache.monthlyViewModel.mean, viewcache.monthlyViewModel.hotUnitName, viewcache.monthlyViewModel.codeUnitName, viewcache.monthlyViewModel.cyrenaUnitName, viewcache.monthlyViewModel.dyeUnitName, viewcache.monthlyViewModel.nurseUnitName};
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < project.length; i++) {
            xVals.add(i, project[i]);
        }
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
        //提取数据
        yVals.add(new BarEntry(viewcache.monthlyViewModel.meanPrice, 0));
        yVals.add(new BarEntry(viewcache.monthlyViewModel.hotUnitPrice, 1));
        yVals.add(new BarEntry(viewcache.monthlyViewModel.codeUnitPrice, 2));
        yVals.add(new BarEntry(viewcache.monthlyViewModel.cyrenUnitPrice, 3));
        yVals.add(new BarEntry(viewcache.monthlyViewModel.dyeUnitPrice, 4));
        yVals.add(new BarEntry(viewcache.monthlyViewModel.nurseUnitPrice, 5));
        BarDataSet mBarDataSet = new BarDataSet(yVals, "");
        mBarDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                DecimalFormat mFormat = new DecimalFormat("");
                String string = "￥" + mFormat.format(v);
                return string;
            }
        });
        mBarDataSet.setBarSpacePercent(40f);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.rgb(230, 230, 230));
        colors.add(Color.rgb(254, 208, 182));
        colors.add(Color.rgb(221, 199, 142));
        colors.add(Color.rgb(220, 175, 126));
        colors.add(Color.rgb(224, 149, 114));
        colors.add(Color.rgb(196, 114, 115));
        mBarDataSet.setColors(colors);
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(mBarDataSet);
        BarData mBarData = new BarData(xVals, dataSets);
        mBarData.setValueTextSize(12f);
        return mBarData;

    }

    /**
     * Turns the server time from AppData into a four-digit year followed by a two-digit month, the
     * period that the report request asks for. It parses with DateUtil.dateFormatYMDHMS. If
     * parsing throws, the exception is swallowed, parse stays null and the method returns null,
     * which getMonthDetail passes to getMonthReport unchanged.
     */
    private String getReportDate() {
        String serviceTime = AppData.getServiceTime();
        DateFormat format = new SimpleDateFormat(DateUtil.dateFormatYMDHMS);
        Date parse = null;
        try {
            parse = format.parse(serviceTime);
        } catch (Exception e) {

        }

        if (parse != null) {
            DateFormat dataFormat = new SimpleDateFormat("yyyyMM");
            return dataFormat.format(parse);
        }

        return null;
    }

    private void getMonthlyDetail() {
        BarberApi api = new BarberApi();
        // Passes the earlier report request to cancleSingleRequest before replacing the handle, so
        // requestHandle names the newest request.
        cancleSingleRequest(requestHandle);
        requestHandle = api.getMonthReport(getReportDate(), new YQMHttpCallback<YQMDefaultModel<MonthlyModel>>(new MonthlyModelConverter()) {
            @Override
            public void onViewModelSuccess(String jsonStr, YQMDefaultModel<MonthlyModel> response, Object viewModel, String url, boolean isFromCache) {
                super.onViewModelSuccess(jsonStr, response, viewModel, url, isFromCache);
                // A null view model leaves the previous charts and view model in place.
                if (viewModel == null) {
                    return;
                }
                MonthlyViewModel monthlyViewModel = (MonthlyViewModel) viewModel;
                getViewCache().monthlyViewModel = monthlyViewModel;
                // The builders read the view model from viewcache.monthlyViewModel, not from the
                // local variable. The chart fields are assigned one at a time, so a failure in a
                // later builder leaves the earlier fields from this response and the later ones
                // from the previous response.
                mBarPerformanceData = getBarPerformanceData(viewcache.monthlyViewModel.completenessNumber);
                mPiePersonData = getPiePersonData(viewcache.monthlyViewModel.personNumber, 100);
                mBarPiceData = getBarPriceData(viewcache.monthlyViewModel.unitPriceNumber);
                // Draws only once all three charts are built; updateUI then also pushes the text
                // values through uiManager.update.
                updateUI();
            }
        });
    }

    @Override
    public MeMonthlyViewCache getViewCache() {
        return super.getViewCache();
    }

    @Override
    public void onDestroy(String businessType) {
        super.onDestroy(businessType);
        // Cancels through the stored handle after the base teardown, using the same call that runs
        // before each new report request.
        cancleSingleRequest(requestHandle);
    }
}
