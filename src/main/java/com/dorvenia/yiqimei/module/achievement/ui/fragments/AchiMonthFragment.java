/*
 * Shows the month summary on the achievement home screen. It covers customer and perprice figures,
 * monthly performance and commission, the target, a completion ratio, and a donut ring of
 * performance against target. Views are bound from the layout returned by setChiledContent, so
 * that call must come before initView. Data arrives through updateDataShows. A goal change posted
 * on the EventBus rewrites the target in the shared bean and re-runs the same rendering, and the
 * settings image opens the goal-setting screen seeded with the bean's date and target.
 */
package com.dorvenia.yiqimei.module.achievement.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.view.risenumber.RiseNumberTextView;
import com.dorvenia.yiqimei.common.utils.NumberUtil;
import com.dorvenia.yiqimei.module.achievement.dal.model.AchiExtraBean;
import com.dorvenia.yiqimei.module.achievement.dal.model.GoalChangeEvent;
import com.dorvenia.yiqimei.module.achievement.ui.activity.AchievementDetailActivity;
import com.dorvenia.yiqimei.module.achievement.ui.viewcache.AchievementDetailViewCache;
import com.dorvenia.yiqimei.module.achievement.ui.viewcache.AchievementGoalSettingViewCache;
import com.dorvenia.yiqimei.module.achievement.widget.DonutProgress;
import com.nineoldandroids.animation.ValueAnimator;

import de.greenrobot.event.EventBus;

public class AchiMonthFragment extends AchiHomeBaseFragment {
    private LinearLayout ll_p;
    private DonutProgress donut_progress;
    private TextView tv_gobal_ach;
    private TextView tv_complet_percent;
    private RiseNumberTextView tv_month_total;
    private RiseNumberTextView tv_month_ticheng;
    private ImageView iv_set_achi;
    /**
     * Root of the inflated month layout; every lookup in initUpView goes through it, so it must be
     * set before initView runs.
     */
    View upView;

    @Override
    public int getChiledType() {
        return 1;
    }

    @Override
    public View setChiledContent() {
        // Inflated with a null parent, so the inflater ignores the layout params of the XML root.
        upView = inflater.inflate(R.layout.view_achi_month_show, null);
        return upView;
    }

    @Override
    public void initView() {
        super.initView();
        initUpView();
        // Pairs with the unregister in onDestroy and lets onEventMainThread receive
        // GoalChangeEvent posts while the fragment is alive.
        EventBus.getDefault().register(this);
    }

    private void initUpView() {
        ll_p = (LinearLayout) upView.findViewById(R.id.ll_p);
        donut_progress = (DonutProgress) upView.findViewById(R.id.donut_progress);
        tv_month_total = (RiseNumberTextView) upView.findViewById(R.id.tv_month_total);
        tv_month_ticheng = (RiseNumberTextView) upView.findViewById(R.id.tv_month_ticheng);
        tv_complet_percent = (TextView) upView.findViewById(R.id.tv_complet_percent);
        tv_gobal_ach = (TextView) upView.findViewById(R.id.tv_gobal_ach);
        iv_set_achi = (ImageView) upView.findViewById(R.id.iv_set_achi);
        iv_set_achi.setOnClickListener(this);
        // The donut is only resized once the container has real dimensions, which are unknown at
        // this point.
        ll_p.addOnLayoutChangeListener(layoutChangeListener);
    }

    // Once laid out, sizes the donut to a square fitting the container
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Skips the first layout, where oldBottom is still 0, and acts on the next one. The
            // listener is removed before resizing, so the layout that setLayoutParams requests
            // does not run this again.
            if(oldBottom!=0){
                ll_p.removeOnLayoutChangeListener(layoutChangeListener);
                int height = ll_p.getHeight();
                int width = ll_p.getWidth();
                // Smaller of the two sides, e.g. a 300 by 200 container gives 200.
                wh = height>width?width:height;
                ViewGroup.LayoutParams layoutParams = donut_progress.getLayoutParams();
                layoutParams.height = wh;
                layoutParams.width = wh;
                donut_progress.setLayoutParams(layoutParams);
            }
        }
    };

    /**
     * Side length of the square donut, written by the layout listener.
     */
    int wh;

    private void  setTextSizeW(TextView tv,String s){
        tv.getPaint().measureText(s);
    }

    @Override
    public void updateDataShows(AchiExtraBean achiExtraBean) {
        // tv_people and tv_price are inherited from the base fragment.
        tv_people.withNumber(achiExtraBean.customers.summary);
        String perprice = NumberUtil.addZero(achiExtraBean.perprice.summary);
        setTextSizeW(tv_price,perprice);
        tv_price.withNumber(perprice);
        tv_month_total.withNumber(NumberUtil.addZero(achiExtraBean.performance.summary));
        tv_month_ticheng.withNumber(NumberUtil.addZero(achiExtraBean.commission.summary));
        tv_gobal_ach.setText(achiExtraBean.target);
        String s = NumberUtil.accuracy(NumberUtil.stringNum2Int(achiExtraBean.performance.summary), NumberUtil.stringNum2Int(achiExtraBean.target), 2);//达标率
        tv_complet_percent.setText(s);
        // The same target and performance strings drive both the percentage text above and the
        // ring, so the two always agree.
        int max = NumberUtil.stringNum2Int(achiExtraBean.target);
        int progress = NumberUtil.stringNum2Int(achiExtraBean.performance.summary);
        showProgress(max,progress);
    }

    /**
     * Chooses a ring maximum so the drawn arc never exceeds one turn. With no target, any progress
     * is dropped to an empty ring. With a target but zero progress, the ring is empty against the
     * target. When progress meets or exceeds the target, the maximum becomes the progress itself,
     * so 6000 against 5000 draws a full ring. Negative inputs fall to the last branch and also
     * give an empty ring.
     */
    private void showProgress(int max,int progress) {
        if(max==0 && progress>0){
            progress=0;
            donut_progress.setMax(0);
        }else if(max>0 && progress==0){
            donut_progress.setMax(max);
        }else if(max>0 && progress>0){
            if(progress>=max){
                donut_progress.setMax(progress);
            }else{
                donut_progress.setMax(max);
            }
        }else{
            progress=0;
            donut_progress.setMax(progress);
        }
        // The final value is set first, then the animator restarts it from 0 and sweeps up to it
        // over 500 ms.
        donut_progress.setProgress(progress);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0,progress);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int values = (Integer) animation.getAnimatedValue();
                donut_progress.setProgress(values);
            }
        });
        valueAnimator.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more_detail:
                // Opens the detail screen with a detail view cache built from 1.
                AchievementDetailActivity.goNext((YQMBaseActivity) getActivity(), AchievementDetailViewCache.createViewCache(1), 0);
                break;
            case R.id.iv_set_achi:
                goChangGoalActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Called on the main thread by EventBus because of its onEventMainThread name. It relies on
     * mAchiExtraBean already being loaded, since it writes the new goal into that shared bean
     * before re-rendering every figure from it.
     */
    public void onEventMainThread(GoalChangeEvent event) {
        mAchiExtraBean.target = event.goal;
        updateDataShows(mAchiExtraBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void goChangGoalActivity() {
        // Does nothing until data has loaded, so the goal screen is only opened with a date and
        // current target to seed it.
        if (mAchiExtraBean != null) {
            AchievementDetailActivity.goNext((YQMBaseActivity) getActivity(), AchievementGoalSettingViewCache.createViewCache(mAchiExtraBean.date, mAchiExtraBean.target), 0);
        }
    }
}
