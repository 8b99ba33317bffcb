/*
 * Day tab of the achievement home screen. It adds total and commission counters to the shared
 * panel and fills them, together with the base class's people and price counters, from the focused
 * day entry.
 */
package com.dorvenia.yiqimei.module.achievement.ui.fragments;

import android.view.View;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.view.risenumber.RiseNumberTextView;
import com.dorvenia.yiqimei.common.utils.NumberUtil;
import com.dorvenia.yiqimei.module.achievement.dal.model.AchiExtraBean;
import com.dorvenia.yiqimei.module.achievement.dal.model.CommissionBean;
import com.dorvenia.yiqimei.module.achievement.dal.model.CustomersBean;
import com.dorvenia.yiqimei.module.achievement.dal.model.PerformanceBean;
import com.dorvenia.yiqimei.module.achievement.dal.model.PerpriceBean;
import com.dorvenia.yiqimei.module.achievement.ui.activity.AchievementDetailActivity;
import com.dorvenia.yiqimei.module.achievement.ui.viewcache.AchievementDetailViewCache;

public class AchiDayFragment extends AchiHomeBaseFragment {
    View upView;
    private RiseNumberTextView tv_total;
    private RiseNumberTextView tv_ticheng;

    @Override
    public View setChiledContent() {
        upView = inflater.inflate(R.layout.view_achi_day_show, null);
        tv_total = (RiseNumberTextView) upView.findViewById(R.id.tv_total);
        tv_ticheng = (RiseNumberTextView) upView.findViewById(R.id.tv_ticheng);
        return upView;
    }

    @Override
    public int getChiledType() {
        // 0 makes the base class load the day list and send request type "1" on refresh.
        return 0;
    }

    @Override
    public void updateDataShows(AchiExtraBean achiExtraBean){
        // Resets all four counters before setting the new values. The entry and its performance,
        // customers, perprice and commission parts must be non-null. The customer count is passed
        // as is, and the amounts go through NumberUtil.addZero.
        cleanText();
        PerformanceBean performance = achiExtraBean.performance;
        CustomersBean customers = achiExtraBean.customers;
        String peopSummary = customers.summary;
        PerpriceBean perprice = achiExtraBean.perprice;
        CommissionBean commission = achiExtraBean.commission;
        tv_total.withNumber(NumberUtil.addZero(performance.summary));
        tv_people.withNumber(peopSummary);
        tv_price.withNumber(NumberUtil.addZero(perprice.summary));
        tv_ticheng.withNumber(NumberUtil.addZero(commission.summary));
    }

    private void cleanText() {
        tv_total.setText("0.00");
        tv_people.setText("0");
        tv_price.setText("0.00");
        tv_ticheng.setText("0.00");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more_detail:
                // tv_more_detail gets this listener in the base initView; both the view cache and
                // goNext are passed 0.
                AchievementDetailActivity.goNext((YQMBaseActivity) getActivity(), AchievementDetailViewCache.createViewCache(0), 0);
                break;
        }
    }

}
