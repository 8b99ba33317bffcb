/*
 * Shows one month's report for the logged-in user: three charts (two bar charts and a pie chart),
 * the user's photo and name, and text figures from a MonthlyViewModel. newInstance records this
 * class's name in a MeMonthlyViewCache passed as the argument, initView inflates fragment_monthly,
 * and createController and createUIManager hand the base container a MeMonthlyController and the
 * anonymous UI manager held in meMonthlyUIManger. That UI manager styles the bar charts in its
 * initView, puts chart data in place through the show* methods, and writes the texts in update,
 * all through the fields that the view binder fills.
 */
package com.dorvenia.yiqimei.module.me.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.PieData;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.dal.imageloader.ImageRequest;
import com.dorvenia.yiqimei.common.dal.imageloader.impl.YQMImageLoaderImpl;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.module.me.bll.controller.MeMonthlyController;
import com.dorvenia.yiqimei.module.me.ui.uimanager.MeMonthlyUIManger;
import com.dorvenia.yiqimei.module.me.ui.viewcache.MeMonthlyViewCache;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.MonthlyViewModel;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

public class MeMonthlyFragment extends ContainerFragment<MeMonthlyController, MeMonthlyUIManger> {
    @Bind(R.id.bar_performance_chart)//业绩分析,收入走势图
            BarChart mBarPerformanceChart;
    @Bind(R.id.pie_person_chart)//收入占比
            PieChart mPiePersonChart;
    @Bind(R.id.bar_price_chart)//工资走势图
            BarChart mBarPriceChart;
    @Bind(R.id.iv_customer_icon)
    ImageView ivCustomerIcon;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_data)
    TextView tvData;
    @Bind(R.id.completeness)
    TextView completeness;
    @Bind(R.id.monthtarget)
    TextView monthtarget;
    @Bind(R.id.monthachieve)
    TextView monthachieve;
    @Bind(R.id.tv_performance)
    TextView tvPerformance;
    /**
     * Each *Point image sits with its *Number text; update fills the five number texts from
     * formatted strings and leaves the images as the layout sets them.
     */
    @Bind(R.id.hot_point)
    ImageView hotPoint;
    @Bind(R.id.hot_number)
    TextView hotNumber;
    @Bind(R.id.code_point)
    ImageView codePoint;
    @Bind(R.id.code_number)
    TextView codeNumber;
    @Bind(R.id.cyrena_point)
    ImageView cyrenaPoint;
    @Bind(R.id.cyrena_number)
    TextView cyrenaNumber;
    @Bind(R.id.hair_point)
    ImageView hairPoint;
    @Bind(R.id.hair_number)
    TextView hairNumber;
    @Bind(R.id.nurse_point)
    ImageView nursePoint;
    @Bind(R.id.nurse_number)
    TextView nurseNumber;
    @Bind(R.id.tv_per_custome)
    TextView tvPerCustome;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_royalty)
    TextView tvRoyalty;


    /**
     * The view cache carries this class's name in containerViewModel.fragmentClazz, so whatever
     * reads the argument can tell which fragment the cache belongs to.
     */
    public static MeMonthlyFragment newInstance() {
        MeMonthlyFragment fragment = new MeMonthlyFragment();
        MeMonthlyViewCache viewCache = new MeMonthlyViewCache();
        viewCache.containerViewModel.fragmentClazz = MeMonthlyFragment.class.getName();
        fragment.setArgument(viewCache);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the caller attaches the returned view; the container only
        // supplies layout parameters.
        View view = inflater.inflate(R.layout.fragment_monthly, container, false);
        return view;
    }

    @Override
    public MeMonthlyController createController() {
        return new MeMonthlyController();
    }

    @Override
    public MeMonthlyUIManger createUIManager() {
        // Returns the field and not a new object, so the base class and this fragment share the
        // single UI manager created when the instance is built.
        return meMonthlyUIManger;
    }

    /**
     * The anonymous class reads the fragment's bound view fields directly, so its methods work
     * only while those fields are bound.
     */
    public MeMonthlyUIManger meMonthlyUIManger = new MeMonthlyUIManger() {
        /**
         * 显示柱状图走势图
         * @param mPiePerformanceData
         */
        @Override
        public void showBarPerformanceChart(BarData mPiePerformanceData) {
            // The chart is made visible here, when its data arrives; invalidate then redraws it
            // with the new BarData.
            mBarPerformanceChart.setVisibility(View.VISIBLE);
            mBarPerformanceChart.setData(mPiePerformanceData);
            mBarPerformanceChart.invalidate();
        }

        /**
         * 饼状图
         * @param mPiePersonData
         */
        @Override
        public void showPersonChart(PieData mPiePersonData) {
            // The hole covers 60 percent of the radius and the translucent ring reaches 64, which
            // leaves a thin 4-point band around the hole where the center text is drawn.
            mPiePersonChart.setHoleRadius(60f);  //半径
            mPiePersonChart.setTransparentCircleRadius(64f); // 半透明圈
            mPiePersonChart.setDescription("");

            mPiePersonChart.setDrawCenterText(true);  //饼状图中间可以添加文字
            mPiePersonChart.setCenterTextSize(19f);

            mPiePersonChart.setDrawHoleEnabled(true);

            // Starts the first slice at 90 degrees, and with rotation disabled the chart stays at
            // that angle.
            mPiePersonChart.setRotationAngle(90); // 初始旋转角度
            mPiePersonChart.setRotationEnabled(false); // 禁止手动旋转
            // display percentage values
            mPiePersonChart.setUsePercentValues(true);  //显示成百分比

            // Slice labels are turned off, so only the values, shown as percentages, appear on the
            // slices.
            mPiePersonChart.setDrawSliceText(false);

            // Passing null clears any earlier highlight before new data replaces the old.
            mPiePersonChart.highlightValues(null);
            mPiePersonChart.setVisibility(View.VISIBLE);
            mPiePersonChart.setData(mPiePersonData);

            // The legend is configured and then disabled, so these position and spacing values
            // have an effect only if setEnabled(false) is removed.
            Legend mLegend = mPiePersonChart.getLegend();
            mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
            mLegend.setForm(Legend.LegendForm.CIRCLE);
            mLegend.setXEntrySpace(7f);
            mLegend.setYEntrySpace(5f);
            mLegend.setEnabled(false);

            // Runs a one-second animation on both axes; this redraws the chart, so no separate
            // invalidate is needed after setData.
            mPiePersonChart.animateXY(1000, 1000);
        }

        @Override
        public void showBarPriceChart(BarData mBarPiceData) {
            mBarPriceChart.setVisibility(View.VISIBLE);
            mBarPriceChart.setData(mBarPiceData);
            mBarPriceChart.invalidate();
        }

        /**
         * 初始化柱状图
         *
         * @param barChart
         */
        private void initBarChart(BarChart barChart) {
            barChart.setDrawBarShadow(false);
            barChart.setDrawValueAboveBar(true);
            barChart.setDescription("");
            // The chart draws value labels only while fewer than 60 values are visible, which is
            // enough for one bar per day of a month.
            barChart.setMaxVisibleValueCount(60);
            barChart.setPinchZoom(false);
            barChart.setDrawGridBackground(false);

            barChart.getAxisLeft().setDrawGridLines(false);// 设置Y轴是否显示网格
            barChart.getAxisRight().setDrawGridLines(false);// 设置Y轴是否显示网格
            barChart.getXAxis().setDrawGridLines(false);// 设置X轴是否显示网格

            barChart.getAxisLeft().setEnabled(false);// 设置Y轴刻度线是否显示
            barChart.getAxisRight().setEnabled(false);// 设置Y轴刻度是否显示

            barChart.setTouchEnabled(false); // 设置是否可以触摸 false 不可以
            XAxis xAxis = barChart.getXAxis();// 得到X轴
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置X轴标签的位置
            xAxis.setTextSize(8f);
            xAxis.setDrawGridLines(false);
            xAxis.setSpaceBetweenLabels(2);
            xAxis.setAxisLineColor(Color.WHITE); // X轴颜色,只有底部有白线
            Legend mLegend = barChart.getLegend();// 图例
            mLegend.setEnabled(false);// 不显示图例
        }

        @Override
        public void initView() {
            // super.initView runs first, then both bar charts get the same styling, so it is
            // applied before any data is shown.
            super.initView();
            initBarChart(mBarPerformanceChart);
            initBarChart(mBarPriceChart);
            mBarPerformanceChart.setLogEnabled(true);
        }

        @Override
        public void update(MonthlyViewModel monthlyViewModel) {
            // The photo and name come from the global login state and not from the view model, so
            // update expects a logged-in user; a null userInfo fails when photo is read.
            UserViewModel userInfo = LoginUserStates.getInstance().getUserInfo();
            // The request is tagged with the UI manager's hashCode, which is what ties the load to
            // this screen.
            ImageRequest.Builder builder = new ImageRequest.Builder()
                    .setImageView(ivCustomerIcon)
                    .setUrl(userInfo.photo)
                    .setTag(hashCode())
                    .setScaleType(ImageRequest.SCALE_TYPE_CENTER_CROP);
            YQMImageLoaderImpl.getInstance().loadImage(builder.build());

            tvName.setText(userInfo.name);
            tvData.setText(monthlyViewModel.data);
            completeness.setText(monthlyViewModel.completion);
            monthtarget.setText(monthlyViewModel.monthTarget);
            monthachieve.setText(monthlyViewModel.monthAchieve);
            hotNumber.setText(monthlyViewModel.hotFormatStr);
            codeNumber.setText(monthlyViewModel.codeFormatStr);
            cyrenaNumber.setText(monthlyViewModel.cyrenaFormatStr);
            hairNumber.setText(monthlyViewModel.dyeFormatStr);
            nurseNumber.setText(monthlyViewModel.nurseFormatStr);
            // The month figure is parsed as HTML, so markup in monthNumberStr becomes styled
            // center text in the pie chart.
            mPiePersonChart.setCenterText(Html.fromHtml(monthlyViewModel.monthNumberStr));
            tvPrice.setText(monthlyViewModel.unitPrice);
            tvRoyalty.setText(monthlyViewModel.percentage);
        }
    };
}
