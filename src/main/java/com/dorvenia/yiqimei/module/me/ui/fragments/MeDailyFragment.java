/*
 * Shows the logged-in user's daily summary: an avatar, a name, several figures and two pie charts.
 * The fragment supplies a MeDailyController and hands the base class the anonymous MeDailyUIManger
 * held in meDailyUIManger. That manager's initView styles both charts. update fills every text and
 * both chart centre texts from a DailyViewModel plus the login user's stored info. showChart1 and
 * showChart2 reveal a chart and give it its data. Every manager method reads the bound view fields
 * directly, so it can only run once the views have been bound.
 */
package com.dorvenia.yiqimei.module.me.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.dal.imageloader.ImageRequest;
import com.dorvenia.yiqimei.common.dal.imageloader.impl.YQMImageLoaderImpl;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.module.me.bll.controller.MeDailyController;
import com.dorvenia.yiqimei.module.me.ui.uimanager.MeDailyUIManger;
import com.dorvenia.yiqimei.module.me.ui.viewcache.MeDailyViewCache;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.DailyViewModel;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 我的 - 日常项目
 */
public class MeDailyFragment extends ContainerFragment<MeDailyController, MeDailyUIManger> {

    /**
     * The only state the new fragment receives is a MeDailyViewCache that records this class's
     * name in containerViewModel.fragmentClazz, passed in through setArgument.
     */
    public static MeDailyFragment newInstance() {
        MeDailyFragment fragment = new MeDailyFragment();

        MeDailyViewCache viewCache = new MeDailyViewCache();
        viewCache.containerViewModel.fragmentClazz = MeDailyFragment.class.getName();

        fragment.setArgument(viewCache);

        return fragment;
    }

    @Bind(R.id.iv_customer_icon)
    RoundedImageView ivCustomerIcon;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_data)
    TextView tvData;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.history_rate)
    TextView historyRate;
    @Bind(R.id.today_rate)
    TextView todayRate;
    @Bind(R.id.hotiron_number)
    TextView hotironNumber;
    @Bind(R.id.codewave_number)
    TextView codewaveNumber;
    @Bind(R.id.cyrena_number)
    TextView cyrenaNumber;
    @Bind(R.id.hairdye_number)
    TextView hairdyeNumber;
    @Bind(R.id.nurse_number)
    TextView nurseNumber;
    @Bind(R.id.pie_chart)
    PieChart mPieChart;
    @Bind(R.id.pie_chart1)
    PieChart mPieChart1;
    /**
     * The base class gets this one instance back from createUIManager, so all of its calls land on
     * the views bound to this fragment.
     */
    public MeDailyUIManger meDailyUIManger = new MeDailyUIManger() {
        @Override
        public void showChart1(PieData mPieData1) {
            // showChart1 targets mPieChart and showChart2 targets mPieChart1, so the first chart's
            // data always ends up in the view bound to pie_chart.
            mPieChart.setVisibility(View.VISIBLE);
            mPieChart.setData(mPieData1);
            mPieChart.setCenterTextSize(19);
        }

        @Override
        public void showChart2(PieData mPieData2) {
            mPieChart1.setVisibility(View.VISIBLE);
            mPieChart1.setData(mPieData2);
            mPieChart1.setCenterTextSize(19);
        }

        // Applies one common style to a chart: a hole of radius 60 inside a translucent ring of
        // radius 64, values shown as percentages, a start angle of 90, no slice labels, no legend,
        // and a one-second animation on both axes.
        private void initPieChart(PieChart pieChart) {
            pieChart.setHoleRadius(60f);

            pieChart.setTransparentCircleRadius(64f);

            pieChart.setDescription("");

            pieChart.setDrawCenterText(true);

            pieChart.setDrawHoleEnabled(true);

            pieChart.setRotationAngle(90);

            // disable rotation of the chart by touch
            pieChart.setRotationEnabled(false);

            pieChart.setUsePercentValues(true);

            pieChart.setDrawSliceText(false);

            // Passing null clears any highlighted slice.
            pieChart.highlightValues(null);

            Legend mLegend = pieChart.getLegend();  //设置比例图
            mLegend.setEnabled(false);

            pieChart.animateXY(1000, 1000);
        }

        @Override
        public void update(DailyViewModel dailyViewModel) {
            UserViewModel myInfo = LoginUserStates.getInstance().getUserInfo();
            // setTag uses the hashCode of this anonymous manager, not the fragment, because the
            // call is made inside the manager.
            ImageRequest.Builder builder = new ImageRequest.Builder()
                    .setImageView(ivCustomerIcon)
                    .setUrl(myInfo.photo)
                    .setTag(hashCode())
                    .setScaleType(ImageRequest.SCALE_TYPE_CENTER_CROP);
            YQMImageLoaderImpl.getInstance().loadImage(builder.build());

            tvName.setText(myInfo.name);
            tvData.setText(dailyViewModel.data);
            tvNumber.setText(dailyViewModel.personNumber);
            tvPrice.setText(dailyViewModel.price);
            historyRate.setText(dailyViewModel.historyFormatStr);
            todayRate.setText(dailyViewModel.todayFormatStr);
            // The centre texts are HTML strings from the view model, converted by Html.fromHtml:
            // performance goes to mPieChart and personStr to mPieChart1.
            mPieChart.setCenterText(Html.fromHtml(dailyViewModel.performance));

            hotironNumber.setText(dailyViewModel.hotFormatStr);
            codewaveNumber.setText(dailyViewModel.codeFormatStr);
            cyrenaNumber.setText(dailyViewModel.cyrenaFormatStr);
            hairdyeNumber.setText(dailyViewModel.dyeFormatStr);
            nurseNumber.setText(dailyViewModel.nurseFormatStr);
            mPieChart1.setCenterText(Html.fromHtml(dailyViewModel.personStr));
        }

        @Override
        public void initView() {
            // The base setup runs first, and both charts are then styled the same way before any
            // data reaches them.
            super.initView();

            initPieChart(mPieChart);
            initPieChart(mPieChart1);
        }
    };


    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is passed only so the layout gets its layout params; attachToRoot is
        // false, so the view is returned without being added to the container.
        View view = inflater.inflate(R.layout.fragment_daily, container, false);

        return view;
    }

    @Override
    public MeDailyController createController() {
        return new MeDailyController();
    }

    @Override
    public MeDailyUIManger createUIManager() {
        return meDailyUIManger;
    }
}
