/*
 * Shows achievement data in a two-page pager that cannot be swiped, page 0 for days and page 1 for
 * months, with an icon that flips between them. When the UI manager's initView runs, it finds the
 * views, attaches the adapter and calls initAchiData. initAchiData reads cached day and month data
 * from the shared AchievementDataManager and fetches whatever is missing, day first and then
 * month. Each successful response stores its data and calls initAchiData again, so the pages are
 * added only once both are cached. The retry button restarts the same chain, and onDestroy calls
 * the data manager's onDestory.
 */
package com.dorvenia.yiqimei.module.achievement.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.bll.YQMHttpCallback;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.common.ui.view.YQMViewPager;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperLayout;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperUIManager;
import com.dorvenia.yiqimei.common.utils.MyDateUtils;
import com.dorvenia.yiqimei.module.achievement.bll.api.AchievementApi;
import com.dorvenia.yiqimei.module.achievement.bll.controller.AchievementController;
import com.dorvenia.yiqimei.module.achievement.bll.controller.AchievementDataManager;
import com.dorvenia.yiqimei.module.achievement.dal.model.AchievementBean;
import com.dorvenia.yiqimei.module.achievement.ui.adapter.AchievementHomeAdapter;
import com.dorvenia.yiqimei.module.achievement.ui.uimanager.AchievementUImanager;
import com.dorvenia.yiqimei.module.achievement.ui.viewcache.AchievementViewCache;

public class AchievementFragment extends ContainerFragment<AchievementController, AchievementUImanager> {

    /**
     * These fields have no binding annotation; initView looks them up in contentView, so they stay
     * null until it runs.
     */
    ImageView iv_achi_state;
    TextView tv_achi_title;

    AchievementHomeAdapter adapter;

    YQMViewPager vp_achievement;

    LoadingHelperLayout loadinghelperlayout;

    /**
     * date follows the selected pager page: DAY for page 0, MONTH for any other page.
     */
    private static final int DAY = 0;
    private static final int MONTH = 1;

    /**
     * 标记日月
     */
    private int date = DAY;

    /**
     * Created on the first request and reused by later ones.
     */
    AchievementApi api;

    /**
     * Overridden with an empty body, so the base class's version of this step does not run for
     * this fragment.
     */
    @Override
    protected void setRetainInstance() {
    }

    /**
     * 绑定后设置UIManager管控反馈
     */
    public AchievementUImanager achievementUImanager = new AchievementUImanager() {
        // Hides the title bar as soon as it is bound.
        @Override
        public void onTitleBarOnViewBinded() {
            super.onTitleBarOnViewBinded();
            getTitleBarUIManager().setVisible(false);
        }

        @Override
        public LoadingHelperUIManager getLoadingHelper() {
            return loadinghelperlayout;
        }

        @Override
        public void initView() {
            super.initView();
            tv_achi_title = (TextView) contentView.findViewById(R.id.tv_achi_title);
            iv_achi_state = (ImageView) contentView.findViewById(R.id.iv_achi_state);
            vp_achievement = (YQMViewPager) contentView.findViewById(R.id.vp_achievement);
            loadinghelperlayout = (LoadingHelperLayout) contentView.findViewById(R.id.loadinghelperlayout);
            adapter = new AchievementHomeAdapter(getChildFragmentManager());
            // With swiping off, pages change only through changeByTab.
            vp_achievement.setScrollble(false);
            vp_achievement.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // date and the icon are updated here from the selected page, not in the click
                    // handler.
                    onPageChange(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            vp_achievement.setAdapter(adapter);
            loadinghelperlayout.setOnRetryClickListener(new LoadingHelperLayout.OnRetryClickListener() {
                @Override
                public void onRetryClicked(View view) {
                    initAchiData();
                }
            });
            initAchiData();
        }
    };

    /**
     * Day data missing leads to a day request, month data missing to a month request, and both
     * present shows the content. For example, with an empty cache the first call fetches days,
     * that success calls back here and fetches months, and the second success reaches the last
     * branch and adds the pages.
     */
    private void initAchiData() {
        AchievementBean dayinfo = AchievementDataManager.getInstans().getDayListInfo();
        AchievementBean monthinfo = AchievementDataManager.getInstans().getMonthListInfo();
        if (dayinfo == null) {
            requestDayData();//日数据为空则请求网络
        } else if (monthinfo == null) {
            requestMonthData();
        } else {
            if (loadinghelperlayout != null) {
                loadinghelperlayout.showContent();
            }
            showDayAndMonth();
        }
    }

    /**
     * Asks for daily data (kind "1") from getDateOfLaterString(today, -30) up to today, both
     * formatted yyyyMMdd, while the loading view is shown.
     */
    private void requestDayData() {
        if (api == null) {
            api = new AchievementApi();
        }
        loadinghelperlayout.showLoading("加载中...");
        String currentDay = MyDateUtils.getCurrentStringDay("yyyyMMdd");
        api.getAchievement(MyDateUtils.getDateOfLaterString(currentDay, -30), currentDay, "1", new YQMHttpCallback<YQMDefaultModel<AchievementBean>>() {
            @Override
            public YQMUIManager getUIManager() {
                return achievementUImanager;
            }

            @Override
            public void onDefaltModelSuccess(String content, YQMDefaultModel<AchievementBean> achievementBeanYQMDefaultModel, String url, boolean isCache) {
                // The data is stored before initAchiData runs, so the next pass finds the day
                // cache filled and moves on to the month request.
                AchievementBean data = achievementBeanYQMDefaultModel.data;
                AchievementDataManager.getInstans().setDayListInfo(data);
                initAchiData();
            }

        });
    }

    /**
     * Asks for monthly data (kind "2") from the month given by offset -11 up to the current month,
     * both formatted yyyyMM, which is twelve months counting both ends.
     */
    private void requestMonthData() {
        if (api == null) {
            api = new AchievementApi();
        }
        loadinghelperlayout.showLoading("加载中....");
        String currentMonth = MyDateUtils.getCurrentStringDay("yyyyMM");
        String firstMonthPosition = MyDateUtils.getMonthOfLaterString(currentMonth, -11);
        api.getAchievement(firstMonthPosition, currentMonth, "2", new YQMHttpCallback<YQMDefaultModel<AchievementBean>>() {
            @Override
            public YQMUIManager getUIManager() {
                return achievementUImanager;
            }

            @Override
            public void onDefaltModelSuccess(String content, YQMDefaultModel<AchievementBean> achievementBeanYQMDefaultModel, String url, boolean isCache) {
                AchievementBean data = achievementBeanYQMDefaultModel.data;
                AchievementDataManager.getInstans().setMonthListInfo(data);
                initAchiData();
            }

        });
    }

    /**
     * The pages exist only after they are added here, which happens only once both day and month
     * data are cached.
     */
    private void showDayAndMonth() {
        adapter.addFragment();
    }

    /**
     * Called from onPageSelected. Any page other than 0 counts as month.
     */
    private void onPageChange(int position) {
        if (position == 0) {
            date = DAY;
            iv_achi_state.setImageResource(R.drawable.icon_achi_day);
        } else {
            date = MONTH;
            iv_achi_state.setImageResource(R.drawable.icon_achi_month);
        }
    }

    /**
     * Animates to the page; the page listener then updates date and the icon.
     */
    private void changeByTab(int position) {
        vp_achievement.setCurrentItem(position, true);
    }

    /**
     * Flips the period: from DAY to page 1, otherwise to page 0.
     */
    @OnClick(R.id.iv_achi_state)
    public void onTabClick(View view) {

        if (date == DAY) {//日切换到月
            changeByTab(1);
        } else {//月切换到日
            changeByTab(0);
        }

    }


    /**
     * The view cache is attached as the argument before the fragment is returned.
     */
    public static AchievementFragment createInstance() {
        AchievementFragment fragment = new AchievementFragment();
        fragment.setArgument(AchievementViewCache.createViewCache());
        return fragment;
    }

    @Override
    public AchievementController createController() {
        return new AchievementController();
    }

    @Override
    public AchievementUImanager createUIManager() {
        return achievementUImanager;
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Lets the UI manager react to a title bar that is already initialised, which here hides
        // it. contentView is reused when present; otherwise the layout is inflated without a
        // parent.
        if (getTitleBarUIManager() != null && getTitleBarUIManager().isInit()) {
            uiManager.onTitleBarOnViewBinded();
        }
        return contentView == null ? inflater.inflate(R.layout.fragment_home_achievement, null) : contentView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super, ending this fragment's use of the shared data manager that
        // initAchiData reads from.
        AchievementDataManager.getInstans().onDestory();
    }
}
