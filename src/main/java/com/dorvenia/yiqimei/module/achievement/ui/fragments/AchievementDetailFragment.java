/*
 * Shows one of six child fragments in fl_content, chosen on two axes: period (day or month) and
 * metric (yeji, renci or kedanjia). Positions 0 to 2 are the day metrics and 3 to 5 the month
 * metrics, in the same metric order. onTabClick turns the clicked view and the current date and
 * type flags into a position and calls changeByTab. changeByTab swaps the child fragment, then
 * onPageChange updates the flags, the state icon and the highlighted tab. The starting position
 * comes from the "ChangePage" argument when the UI manager's initView runs, and current holds the
 * shown position so choosing it again does nothing.
 */
package com.dorvenia.yiqimei.module.achievement.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.module.achievement.bll.controller.AchievementDetailController;
import com.dorvenia.yiqimei.module.achievement.ui.adapter.AchievementDetailAdapter;
import com.dorvenia.yiqimei.module.achievement.ui.uimanager.AchievementDetailUImanager;
import com.dorvenia.yiqimei.module.achievement.ui.viewcache.AchievementDetailViewCache;

public class AchievementDetailFragment extends ContainerFragment<AchievementDetailController, AchievementDetailUImanager> {
    @Bind(R.id.fl_content)
    FrameLayout fl_content;
    @Bind(R.id.tv_achi_title)
    TextView tv_achi_title;
    @Bind(R.id.tv_achi_back)
    TextView tv_achi_back;


    @Bind(R.id.tv_yeji)
    TextView tv_yeji;
    @Bind(R.id.tv_renci)
    TextView tv_renci;
    @Bind(R.id.tv_kedanjia)
    TextView tv_kedanjia;
    @Bind(R.id.view_line_yeji)
    View view_line_yeji;
    @Bind(R.id.view_line_renci)
    View view_line_renci;
    @Bind(R.id.view_line_kedanjia)
    View view_line_kedanjia;
    @Bind(R.id.iv_achi_state)
    ImageView iv_achi_state;



    AchievementDetailAdapter adapter;

    /**
     * DAY and MONTH are the values of date and are also passed to the child fragments' getInstans;
     * YEJI, RENCI and KEDANJIA are the values of type.
     */
    private static final int DAY = 0;
    private static final int MONTH = 1;
    private static final int YEJI = 2;
    private static final int RENCI = 3;
    private static final int KEDANJIA = 4;

    /**
     * 业绩日月标记
     */
    private int date = DAY;

    /**
     * 业绩人次客单价标记
     */
    private int type = YEJI;

    /**
     * -1 matches no position, so the first changeByTab call always installs a child fragment.
     */
    private int current = -1;

    /**
     * 绑定后设置UIManager管控反馈
     */
    public AchievementDetailUImanager mAchievementDetailUImanager = new AchievementDetailUImanager() {
        // Requires arguments holding a serializable "ChangePage" view cache. A cached type equal
        // to DAY opens position 0 (day yeji); any other value opens position 3 (month yeji).
        @Override
        public void initView() {
            super.initView();

            tv_achi_back.setVisibility(View.VISIBLE);
            AchievementDetailViewCache viewCache = (AchievementDetailViewCache) getArguments().getSerializable("ChangePage");


            // This local shadows the type field; it holds the cached period value, not the metric
            // flag.
            int type = viewCache.type;
            tv_achi_title.setText("详情");
            if (type == DAY) {
                changeByTab(0);
            } else {
                changeByTab(3);
            }

        }
    };


    /**
     * Keeps date and type in step with the position, e.g. 4 gives MONTH and RENCI, the month icon
     * and the renci tab highlighted. A position outside 0 to 5 changes nothing.
     */
    private void onPageChange(int position) {
        switch (position) {
            case 0:
                date = DAY;
                type = YEJI;
                iv_achi_state.setImageResource(R.drawable.icon_achi_day);
                setTabState(tv_yeji, view_line_yeji);
                break;
            case 1:
                date = DAY;
                type = RENCI;
                iv_achi_state.setImageResource(R.drawable.icon_achi_day);
                setTabState(tv_renci, view_line_renci);
                break;
            case 2:
                date = DAY;
                type = KEDANJIA;
                iv_achi_state.setImageResource(R.drawable.icon_achi_day);
                setTabState(tv_kedanjia, view_line_kedanjia);
                break;
            case 3:
                date = MONTH;
                type = YEJI;
                iv_achi_state.setImageResource(R.drawable.icon_achi_month);
                setTabState(tv_yeji, view_line_yeji);
                break;
            case 4:
                date = MONTH;
                type = RENCI;
                iv_achi_state.setImageResource(R.drawable.icon_achi_month);
                setTabState(tv_renci, view_line_renci);
                break;
            case 5:
                date = MONTH;
                type = KEDANJIA;
                iv_achi_state.setImageResource(R.drawable.icon_achi_month);
                setTabState(tv_kedanjia, view_line_kedanjia);
                break;
        }
    }

    /**
     * Dims all three labels to white_50p and hides all three underlines with white_0p before
     * painting only the given pair white, so exactly one tab looks selected whatever was selected
     * before.
     */
    private void setTabState(TextView tv, View line) {
        int white50p = getResources().getColor(R.color.white_50p);
        int white0p = getResources().getColor(R.color.white_0p);

        tv_yeji.setTextColor(white50p);
        tv_renci.setTextColor(white50p);
        tv_kedanjia.setTextColor(white50p);

        view_line_yeji.setBackgroundColor(white0p);
        view_line_renci.setBackgroundColor(white0p);
        view_line_kedanjia.setBackgroundColor(white0p);

        tv.setTextColor(getResources().getColor(R.color.white));
        line.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * A position is the metric index (yeji 0, renci 1, kedanjia 2) plus 3 for month, e.g. month
     * kedanjia is 2 + 3 = 5. The flags change only after the transaction is committed, so
     * onTabClick reads the old date and type when it picks the position.
     */
    private void changeByTab(int position) {
        if (current != position) {
            current = position;
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = AchiYejiScoFragment.getInstans(DAY);
                    break;
                case 1:
                    fragment = AchiRenciFragment.getInstans(DAY);
                    break;
                case 2:
                    fragment = AchiKedanjiaFragment.getInstans(DAY);
                    break;
                case 3:
                    fragment = AchiYejiScoFragment.getInstans(MONTH);
                    break;
                case 4:
                    fragment = AchiRenciFragment.getInstans(MONTH);
                    break;
                case 5:
                    fragment = AchiKedanjiaFragment.getInstans(MONTH);
                    break;
            }
            // replace removes whatever child fragment fl_content holds, so only the newly chosen
            // one is shown.
            fragmentTransaction.replace(R.id.fl_content, fragment);
            fragmentTransaction.commit();
            onPageChange(position);
        }
    }

    /**
     * The icon keeps the metric and flips the period, e.g. date DAY with type RENCI goes to
     * position 4. Each metric tab keeps the current period, e.g. tv_kedanjia while date is MONTH
     * goes to 5. The back label calls finish.
     */
    @OnClick({R.id.tv_achi_back, R.id.tv_yeji, R.id.tv_renci, R.id.tv_kedanjia, R.id.iv_achi_state})
    public void onTabClick(View view) {
        switch (view.getId()) {
            case R.id.tv_achi_back:
                finish();
                break;
            case R.id.iv_achi_state:
                if (date == DAY) {//日切换到月
                    switch (type) {
                        case YEJI:
                            changeByTab(3);
                            break;
                        case RENCI:
                            changeByTab(4);
                            break;
                        case KEDANJIA:
                            changeByTab(5);
                            break;
                    }

                } else {//月切换到日
                    switch (type) {
                        case YEJI:
                            changeByTab(0);
                            break;
                        case RENCI:
                            changeByTab(1);
                            break;
                        case KEDANJIA:
                            changeByTab(2);
                            break;
                    }
                }
                break;
            case R.id.tv_yeji:
                if (date == DAY) {
                    changeByTab(0);
                } else {
                    changeByTab(3);
                }
                break;
            case R.id.tv_renci:
                if (date == DAY) {
                    changeByTab(1);
                } else {
                    changeByTab(4);
                }
                break;
            case R.id.tv_kedanjia:
                if (date == DAY) {
                    changeByTab(2);
                } else {
                    changeByTab(5);
                }
                break;

        }


    }


    /**
     * Overrides without calling super, so this fragment writes nothing to the saved-state bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public AchievementDetailController createController() {
        return new AchievementDetailController();
    }

    /**
     * Returns the instance held in mAchievementDetailUImanager rather than a new one, so the
     * overridden initView above is the one in use.
     */
    @Override
    public AchievementDetailUImanager createUIManager() {
        return mAchievementDetailUImanager;
    }

    /**
     * When the title bar manager is already initialised, the UI manager is told its title bar is
     * bound. The layout is inflated without a parent only when contentView is null; otherwise the
     * existing view is reused.
     */
    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (getTitleBarUIManager() != null && getTitleBarUIManager().isInit()) {
            uiManager.onTitleBarOnViewBinded();
        }

        return contentView == null ? inflater.inflate(R.layout.fragment_achievement_detail, null) : contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
