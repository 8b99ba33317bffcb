/*
 * Shows the performance detail for a day or a month. Performance, commission, target and
 * completion ratio sit in the top block, with an expandable list of categories and their sub-items
 * below. The list comes from the bean's cached listItems or, when that is absent, from a detail
 * request. The parsed result is stored back on the bean and rendered through the same
 * updateDetailList path. Month mode also listens for goal changes on the EventBus and re-renders
 * with the new target. The type set by getInstans is kept across recreation through the saved
 * instance state.
 */
package com.dorvenia.yiqimei.module.achievement.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.bll.YQMHttpCallback;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperLayout;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperUIManager;
import com.dorvenia.yiqimei.common.utils.NumberUtil;
import com.dorvenia.yiqimei.module.achievement.bll.api.AchievementApi;
import com.dorvenia.yiqimei.module.achievement.dal.model.AchiCartegory;
import com.dorvenia.yiqimei.module.achievement.dal.model.AchiDetaiCategoryperf;
import com.dorvenia.yiqimei.module.achievement.dal.model.AchiDetailData;
import com.dorvenia.yiqimei.module.achievement.dal.model.AchiDetailDays;
import com.dorvenia.yiqimei.module.achievement.dal.model.AchiExpandableItem;
import com.dorvenia.yiqimei.module.achievement.dal.model.AchiExtraBean;
import com.dorvenia.yiqimei.module.achievement.dal.model.GoalChangeEvent;
import com.dorvenia.yiqimei.module.achievement.ui.activity.AchievementDetailActivity;
import com.dorvenia.yiqimei.module.achievement.ui.adapter.ExpandableAdapter;
import com.dorvenia.yiqimei.module.achievement.ui.viewcache.AchievementGoalSettingViewCache;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AchiYejiFragment extends AchiBaseDetailFragment {

    private int type; // 0 天 1 月
    private View downView;
    ExpandableAdapter expandableAdapter;
    private AchievementApi api;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Restores type before super.onCreate, because getInstans sets only the field and a
        // recreated fragment would otherwise start with 0.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type", type);
        }
        super.onCreate(savedInstanceState);
        // Created here, so requestMonthData must not run before onCreate.
        api = new AchievementApi();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
    }

    private LoadingHelperLayout loadinghelperlayout;
    private RecyclerView rv_yeji;
    /**
     * Still null when the adapter is built; real rows arrive later through setData.
     */
    private List<AchiExpandableItem> listItems;

    public static AchiYejiFragment getInstans(int type) {
        AchiYejiFragment mAchiYejiFragment = new AchiYejiFragment();
        mAchiYejiFragment.type = type;
        return mAchiYejiFragment;
    }

    @Override
    protected void initView() {
        super.initView();
        ll_one.setVisibility(View.VISIBLE);
        ll_two.setVisibility(View.VISIBLE);
        // Day mode hides the month extras. Month mode shows them and subscribes to goal changes,
        // matching the type check in onDestroy that unregisters.
        if (type == 0) {
            ll_month_extra.setVisibility(View.INVISIBLE);
        } else {
            ll_month_extra.setVisibility(View.VISIBLE);
            EventBus.getDefault().register(this);
        }
        // When a bean is already present, both halves render at once, reusing its cached list if
        // it has one.
        if (achiExtraBean != null) {
            updateView();
            updateDetailList();
        }
    }

    @Override
    public View setDownChiledContent() {
        downView = inflater.inflate(R.layout.view_achi_detail_down_yeji, null);
        loadinghelperlayout = (LoadingHelperLayout) downView.findViewById(R.id.loadinghelperlayout);
        rv_yeji = (RecyclerView) downView.findViewById(R.id.rv_yeji);
        expandableAdapter = new ExpandableAdapter(listItems);
        rv_yeji.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_yeji.setAdapter(expandableAdapter);
        return downView;
    }

    @Override
    public int getDataType() {
        // Day type 0 maps to data type 0, any other type to 3.
        return type == 0 ? 0 : 3;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDateChange(AchiExtraBean achiExtraBean) {
        updateView();
        updateDetailList();
    }

    private void updateView() {
        tv_one.withNumber(achiExtraBean.performance.summary);
        tv_two.withNumber(achiExtraBean.commission.summary);
        tv_complet_percent.setText(NumberUtil.accuracy(NumberUtil.stringNum2Int(achiExtraBean.performance.summary), NumberUtil.stringNum2Int(achiExtraBean.target), 2));
        tv_gobal_ach.setText(achiExtraBean.target);
    }

    /**
     * A missing list triggers a request. On success, the parsed list is stored on the bean and
     * this method runs again, now taking the cached branch. A bean that already carries a list is
     * never fetched again, even after a goal change.
     */
    private void updateDetailList() {
        if (achiExtraBean.listItems == null) {
            requestMonthData(achiExtraBean);
        } else {
            loadinghelperlayout.showContent();
            expandableAdapter.setData(achiExtraBean.listItems);
        }
        // Runs in both branches; in the request branch the adapter still holds whatever data it
        // had before.
        expandableAdapter.notifyDataSetChanged();
    }

    /**
     * Only the target changes. Once the list is cached on the bean, the re-render reuses it
     * instead of requesting again.
     */
    public void onEventMainThread(GoalChangeEvent event) {
        achiExtraBean.target = event.goal;
        onDateChange(achiExtraBean);
    }

    private void requestMonthData(final AchiExtraBean achiExtraBean) {
        if (achiExtraBean != null) {
            // Passes the bean's date as both ends of the range, with period code "1" for day mode
            // and "2" otherwise.
            api.getAchievementDetail(achiExtraBean.date, achiExtraBean.date, type == 0 ? "1" : "2", "4", new YQMHttpCallback<YQMDefaultModel<AchiDetailData>>() {
                @Override
                public void onStart(String url) {
                    super.onStart(url);
                    // Keeps the list area in its loading state until the cached branch of
                    // updateDetailList calls showContent.
                    loadinghelperlayout.showLoading("加载中...");
                }

                @Override
                public void onDefaltModelSuccess(String content, YQMDefaultModel<AchiDetailData> achiDetailDataYQMDefaultModel, String url, boolean isCache) {
                    AchiDetailData data = achiDetailDataYQMDefaultModel.data;
                    ArrayList<AchiCartegory> details = data.details;
                    // Parsed collapsed, so the flat list holds only parent rows and the children
                    // wait in each parent's childObjects.
                    achiExtraBean.listItems = parseData(achiExtraBean, details, false);
                    updateDetailList();
                }

                @Override
                public void onFinish(String url) {
                    super.onFinish(url);
                }

                @Override
                public LoadingHelperUIManager getLoadingHelper() {
                    return loadinghelperlayout;
                }
            });
        }
    }

    /**
     * Flattens categories into adapter rows. Each category with at least one day entry yields a
     * parent row of type 1, built from the sums of its first entry. Its share is measured against
     * the bean's total performance, e.g. 800 and 2000 passed to accuracy with 2 digits; categories
     * with no entries are dropped. Sub-items become child rows of type 0, measured against the
     * parent's performance, e.g. 200 and 800. Children always go into childObjects, and also into
     * the flat list only when isExpand is true.
     */
    private ArrayList<AchiExpandableItem> parseData(AchiExtraBean achiExtraBean, ArrayList<AchiCartegory> details, boolean isExpand) {
        ArrayList<AchiExpandableItem> listItems = new ArrayList<>();
        for (AchiCartegory mAchiCartegory : details) {
            ArrayList<AchiDetailDays> data = mAchiCartegory.data;
            if (data == null || data.size() == 0) {
                continue;
            }
            AchiDetailDays achiDetailDays = data.get(0);
            AchiExpandableItem expandableItemParent = new AchiExpandableItem();
            expandableItemParent.title = mAchiCartegory.name;
            expandableItemParent.sumcomm = NumberUtil.addZero(achiDetailDays.sumcomm);
            expandableItemParent.sumperf = NumberUtil.addZero(achiDetailDays.sumperf);
            expandableItemParent.type = 1;
            expandableItemParent.isExpanded = isExpand;
            if (achiExtraBean != null) {
                double proportion = NumberUtil.stringNum2Double(expandableItemParent.sumperf);
                double proportionTotal = NumberUtil.stringNum2Double(achiExtraBean.performance.summary);
                expandableItemParent.percent = NumberUtil.accuracy(proportion, proportionTotal, 2);
            } else {
                // Without a bean there is no total to compare against, so the share is fixed.
                expandableItemParent.percent = "0%";
            }
            listItems.add(expandableItemParent);
            ArrayList<AchiDetaiCategoryperf> categoryperf = achiDetailDays.categoryperf;

            // A parent without sub-items stays in the list but gets no childObjects assigned.
            if (categoryperf == null || categoryperf.size() <= 0) {
                continue;
            }
            List<AchiExpandableItem> childObjects = new ArrayList<>();
            for (AchiDetaiCategoryperf mAchiDetaiCategoryperf : categoryperf) {
                AchiExpandableItem expandableItemChild = new AchiExpandableItem();
                expandableItemChild.title = mAchiDetaiCategoryperf.name;
                expandableItemChild.sumperf = NumberUtil.addZero(mAchiDetaiCategoryperf.sumperf);
                double proportion = NumberUtil.stringNum2Double(expandableItemChild.sumperf);
                double proportionTotal = NumberUtil.stringNum2Double(expandableItemParent.sumperf);
                expandableItemChild.percent = NumberUtil.accuracy(proportion, proportionTotal, 2);
                expandableItemChild.type = 0;
                childObjects.add(expandableItemChild);
                if (isExpand) {
                    listItems.add(expandableItemChild);
                }
            }
            expandableItemParent.childObjects = childObjects;
        }
        return listItems;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only month instances, the ones initView registered.
        if (type == 1) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_set_achi:
                goChangGoalActivity();
                break;
            default:
                break;
        }
    }

    private void goChangGoalActivity() {
        // Ignored until data has loaded, so the goal screen always gets a date and the current
        // target.
        if (achiExtraBean != null) {
            AchievementDetailActivity.goNext((YQMBaseActivity) getActivity(), AchievementGoalSettingViewCache.createViewCache(achiExtraBean.date, achiExtraBean.target), 0);
        }
    }
}
