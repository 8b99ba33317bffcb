/*
 * Shows the visit-count detail. A total sits in the top block, and below it are three donut rings
 * with counts for the male/female, spec/nonspec and vip/nonvip splits of the customers in the
 * current data bean. The type chosen at creation decides which data type getDataType reports.
 * setDownChiledContent inflates and binds the lower layout, and a one-shot layout listener sizes
 * the rings from their container width. initView renders any bean already present, and
 * onDateChange renders each later one.
 */
package com.dorvenia.yiqimei.module.achievement.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.utils.NumberUtil;
import com.dorvenia.yiqimei.module.achievement.dal.model.AchiExtraBean;
import com.dorvenia.yiqimei.module.achievement.dal.model.CustomersBean;
import com.dorvenia.yiqimei.module.achievement.widget.DonutProgress;
import com.nineoldandroids.animation.ValueAnimator;

public class AchiRenciFragment extends AchiBaseDetailFragment {

    private View downView;
    private int type; //0 天  1 月
    DonutProgress donut_progress1;
    DonutProgress donut_progress2;
    DonutProgress donut_progress3;
    TextView tv_man_count;
    TextView tv_woman_count;
    TextView tv_zhiding_count;
    TextView tv_feizhiding_count;
    TextView tv_huiyuan_count;
    TextView tv_feihuiyuan_count;

    LinearLayout ll_donut_progress1;

    /**
     * Stores type both in the field and in the arguments bundle. The bundle copy is what survives
     * when the framework recreates the fragment through its no-argument constructor, and
     * getDataType reads it back.
     */
    public static AchiRenciFragment getInstans(int type){
        AchiRenciFragment mAchiRenciFragment = new AchiRenciFragment();
        mAchiRenciFragment.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        mAchiRenciFragment.setArguments(args);
        return mAchiRenciFragment;
    }

    @Override
    protected void initView() {
        super.initView();
        ll_one.setVisibility(View.VISIBLE);
        ll_two.setVisibility(View.GONE);
        tv_one_unit.setText("人次（人）");
        tv_one.setText("0");
        // The month extras are made invisible rather than gone, so they still keep their space in
        // the layout.
        ll_month_extra.setVisibility(View.INVISIBLE);
        // A bean may already exist when the views are rebuilt; rendering it here replaces the
        // placeholder 0 straight away instead of waiting for the next change.
        if(achiExtraBean!=null){
            onDateChange(achiExtraBean);
        }
    }

    @Override
    public View setDownChiledContent() {
        downView = inflater.inflate(R.layout.view_achi_detail_down_renci, null);
        initDownView();
        return downView;
    }

    private void initDownView(){
        donut_progress1 = (DonutProgress) downView.findViewById(R.id.donut_progress1);
        donut_progress2 = (DonutProgress) downView.findViewById(R.id.donut_progress2);
        donut_progress3 = (DonutProgress) downView.findViewById(R.id.donut_progress3);
        ll_donut_progress1 = (LinearLayout) downView.findViewById(R.id.ll_donut_progress1);
        tv_man_count = (TextView) downView.findViewById(R.id.tv_man_count);
        tv_woman_count = (TextView) downView.findViewById(R.id.tv_woman_count);
        tv_zhiding_count = (TextView) downView.findViewById(R.id.tv_zhiding_count);
        tv_feizhiding_count = (TextView) downView.findViewById(R.id.tv_feizhiding_count);
        tv_huiyuan_count = (TextView) downView.findViewById(R.id.tv_huiyuan_count);
        tv_feihuiyuan_count = (TextView) downView.findViewById(R.id.tv_feihuiyuan_count);
        ViewTreeObserver vto = ll_donut_progress1.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback so the sizing runs once, and the layout its own
                // setLayoutParams calls request does not retrigger it.
                ll_donut_progress1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int w = ll_donut_progress1.getWidth();
                // Each ring gets 40% of the row width, truncated by the int cast: a 333 px row
                // gives 133 px rings.
                int ww = (int) (w*0.4);
                ViewGroup.LayoutParams layoutParams1 = donut_progress1.getLayoutParams();
                layoutParams1.height = ww;
                layoutParams1.width = ww;
                donut_progress1.setLayoutParams(layoutParams1);

                ViewGroup.LayoutParams layoutParams2 = donut_progress2.getLayoutParams();
                layoutParams2.height = ww;
                layoutParams2.width = ww;
                donut_progress2.setLayoutParams(layoutParams2);

                ViewGroup.LayoutParams layoutParams3 = donut_progress3.getLayoutParams();
                layoutParams3.height = ww;
                layoutParams3.width = ww;
                donut_progress3.setLayoutParams(layoutParams3);

            }
        });
    }

    @Override
    public int getDataType() {
        if(getArguments()!=null){
            // Re-read because the field starts at 0 after recreation; the field value is only the
            // fallback when the key is missing.
            type = getArguments().getInt("type", type);
        }
        // Maps day type 0 to data type 1 and any other type to 4, so month type 1 gives 4.
        return type==0?1:4;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDateChange(AchiExtraBean achiExtraBean) {
        tv_one.withNumber(achiExtraBean.customers.summary);
        CustomersBean customers = achiExtraBean.customers;
        int malenum = NumberUtil.stringNum2Int(customers.malenum);
        int femalenum = NumberUtil.stringNum2Int(customers.femalenum);
        int specnum = NumberUtil.stringNum2Int(customers.specnum);
        int nonspecnum = NumberUtil.stringNum2Int(customers.nonspecnum);
        int vipnum = NumberUtil.stringNum2Int(customers.vipnum);
        int nonvipnum = NumberUtil.stringNum2Int(customers.nonvipnum);
        // Each ring's maximum is the pair's total and its progress the second member of the pair,
        // e.g. 3 men and 5 women give 5 of 8.
        showProgress(donut_progress1,malenum+femalenum,femalenum);
        showProgress(donut_progress2,specnum+nonspecnum,nonspecnum);
        showProgress(donut_progress3,vipnum+nonvipnum,nonvipnum);
        tv_man_count.setText(String.valueOf(malenum));
        tv_woman_count.setText(String.valueOf(femalenum));
        tv_zhiding_count.setText(String.valueOf(specnum));
        tv_feizhiding_count.setText(String.valueOf(nonspecnum));
        tv_huiyuan_count.setText(String.valueOf(vipnum));
        tv_feihuiyuan_count.setText(String.valueOf(nonvipnum));

    }

    /**
     * A zero total colours the unfinished arc gray instead of blue, so an empty category looks
     * different from a filled one. Progress is clamped to max before it animates from 0 over 500
     * ms, so a count above the total cannot overfill the ring.
     */
    private void showProgress(final DonutProgress donut_progress, int max, final int progress) {
        if(max==0){
            donut_progress.setUnfinishedStrokeColor(getResources().getColor(R.color.gray_1));
        }else{
            donut_progress.setUnfinishedStrokeColor(getResources().getColor(R.color.blue1));
        }
        donut_progress.setMax(max);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0,progress>=max?max:progress);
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
}
