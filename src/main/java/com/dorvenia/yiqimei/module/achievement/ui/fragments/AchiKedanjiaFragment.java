/*
 * Detail screen for the price per customer. It shows the focused entry's summary in the upper
 * number and the special and non-special prices in the lower panel, choosing day or month data
 * from its type.
 */
package com.dorvenia.yiqimei.module.achievement.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.view.risenumber.RiseNumberTextView;
import com.dorvenia.yiqimei.common.utils.NumberUtil;
import com.dorvenia.yiqimei.module.achievement.dal.model.AchiExtraBean;

public class AchiKedanjiaFragment extends AchiBaseDetailFragment {
    private View downView;
    RiseNumberTextView tv_zhiing_count;
    RiseNumberTextView tv_feizhiing_count;
    TextView tv_zhiding_count;
    TextView tv_huiyuan_count;
    TextView tv_woman_count;
    TextView tv_feihuiyuan_count;
    TextView tv_man_count;
    TextView tv_feizhiding_count;
    private int type;

    /**
     * type is set on the instance and also put in arguments, so a fragment recreated by the
     * system keeps it.
     */
    public static AchiKedanjiaFragment getInstans(int type) {
        AchiKedanjiaFragment mAchiKedanjiaFragment = new AchiKedanjiaFragment();
        mAchiKedanjiaFragment.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        mAchiKedanjiaFragment.setArguments(args);
        return mAchiKedanjiaFragment;
    }

    @Override
    protected void initView() {
        // super.initView builds both panels first, so ll_one, tv_one and the lower counters exist
        // here.
        super.initView();
        ll_one.setVisibility(View.VISIBLE);
        ll_two.setVisibility(View.GONE);
        tv_one.setText("0.00");
        tv_one_unit.setText("客单价（元/人）");
        // INVISIBLE hides the month row but keeps its space.
        ll_month_extra.setVisibility(View.INVISIBLE);
        // Shows the entry found in onCreate straight away; without one, the upper number stays at
        // 0.00.
        if (achiExtraBean != null) {
            onDateChange(achiExtraBean);
        }
    }


    @Override
    public View setDownChiledContent() {
        // Called from the base initView after the upper panel is built; inflater was already set
        // in onCreateView.
        downView = inflater.inflate(R.layout.view_achi_detail_down_kedanjia, null);
        initDownView();
        return downView;
    }

    private void initDownView() {
        tv_zhiing_count = (RiseNumberTextView) downView.findViewById(R.id.tv_zhiing_count);
        tv_feizhiing_count = (RiseNumberTextView) downView.findViewById(R.id.tv_feizhiing_count);
    }

    @Override
    public int getDataType() {
        if (getArguments() != null) {
            type = getArguments().getInt("type", type);
        }
        return type == 0 ? 2 : 5;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDateChange(AchiExtraBean achiExtraBean) {
        // perprice must be non-null; its summary, specprice and nonspecprice fill the three
        // counters.
        tv_one.withNumber(NumberUtil.addZero(achiExtraBean.perprice.summary));
        tv_zhiing_count.withNumber(NumberUtil.addZero(achiExtraBean.perprice.specprice));
        tv_feizhiing_count.withNumber(NumberUtil.addZero(achiExtraBean.perprice.nonspecprice));
    }
}
