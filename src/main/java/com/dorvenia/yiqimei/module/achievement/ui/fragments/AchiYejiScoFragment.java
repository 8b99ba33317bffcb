/*
 * Shows achievement figures for one day or one month: a horizontal strip of periods, summary
 * numbers for the selected period, and a category breakdown in an expandable list below. The
 * period list comes from the AchievementDataManager singleton, and the entry flagged isFouced
 * becomes the current selection. onCreate loads that list, onCreateView builds the views, and
 * onViewCreated fills them. Picking another period moves the focus flag, refreshes the summary and
 * shows that period's breakdown, which is fetched through AchievementApi once and then kept on the
 * entry's listItems. The month view also reacts to goal changes posted on EventBus, and the goal
 * icon opens the goal-setting screen.
 */
package com.dorvenia.yiqimei.module.achievement.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.bll.YQMHttpCallback;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperLayout;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperUIManager;
import com.dorvenia.yiqimei.common.ui.view.risenumber.RiseNumberTextView;
import com.dorvenia.yiqimei.common.utils.NumberUtil;
import com.dorvenia.yiqimei.module.achievement.bll.api.AchievementApi;
import com.dorvenia.yiqimei.module.achievement.bll.controller.AchievementDataManager;
import com.dorvenia.yiqimei.module.achievement.dal.model.AchiCartegory;
import com.dorvenia.yiqimei.module.achievement.dal.model.AchiDetaiCategoryperf;
import com.dorvenia.yiqimei.module.achievement.dal.model.AchiDetailData;
import com.dorvenia.yiqimei.module.achievement.dal.model.AchiDetailDays;
import com.dorvenia.yiqimei.module.achievement.dal.model.AchiExpandableItem;
import com.dorvenia.yiqimei.module.achievement.dal.model.AchiExtraBean;
import com.dorvenia.yiqimei.module.achievement.dal.model.AchievementBean;
import com.dorvenia.yiqimei.module.achievement.dal.model.GoalChangeEvent;
import com.dorvenia.yiqimei.module.achievement.ui.activity.AchievementDetailActivity;
import com.dorvenia.yiqimei.module.achievement.ui.adapter.AChiDetailDateAdapter;
import com.dorvenia.yiqimei.module.achievement.ui.adapter.ExpandableAdapter;
import com.dorvenia.yiqimei.module.achievement.ui.viewcache.AchievementGoalSettingViewCache;
import com.dorvenia.yiqimei.module.achievement.widget.RecyclerViewHeader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The type field drives every day/month difference: the data source, the request period code, the
 * date adapter mode, the extra month row and the EventBus registration.
 */
public class AchiYejiScoFragment extends Fragment implements View.OnClickListener {
    /**
     * Any type other than TYPE_DAY is handled as a month in data loading, requests and adapter
     * mode, but only exactly TYPE_MONTH registers for goal events; for example, type 2 loads month
     * data but gets no goal updates.
     */
    public static final int TYPE_DAY = 0;
    public static final int TYPE_MONTH = 1;

    /**
     * Index of the focused entry found by getCurrentPositionBean, used only to scroll the date
     * strip once. The click handler's parameter of the same name shadows it, so clicks never
     * change it.
     */
    private int position = 0;

    /**
     * Date-strip adapter; it reports the focused row through getCurrentFouces, which the click
     * handler clears before focusing the new row.
     */
    protected AChiDetailDateAdapter adapter;

    protected View upView;

    RecyclerView recycler;
    RecyclerViewHeader header;
    RecyclerView rc_date;

    LayoutInflater inflater;

    protected ImageView iv_arrow_next;
    protected ImageView iv_arrow_last;
    protected LinearLayout ll_up_content;

    View view;
    LinearLayout ll_one;
    LinearLayout ll_two;
    LinearLayout ll_month_extra;
    RiseNumberTextView tv_one;
    RiseNumberTextView tv_two;
    TextView tv_one_unit;
    TextView tv_two_unit;
    TextView tv_complet_percent;
    TextView tv_gobal_ach;
    ImageView iv_set_achi;

    private LoadingHelperLayout loadinghelperlayout;

    private int type;//0,1 ==>day,month

    /**
     * Shared with AchievementDataManager; the click handler flips isFouced flags on its details in
     * place.
     */
    protected AchievementBean listInfo;


    /**
     * Currently focused period, or null when none is flagged; with null, onViewCreated leaves the
     * summary and list unfilled.
     */
    protected AchiExtraBean achiExtraBean;

    private ExpandableAdapter expandableAdapter;

    /**
     * Placeholder holding one empty parent-type item, shown while the focused period's breakdown
     * has not been loaded.
     */
    private List<AchiExpandableItem> listItems;

    private AchievementApi api;

    public static AchiYejiScoFragment getInstans(int type) {
        AchiYejiScoFragment mAchiYejiScoFragment = new AchiYejiScoFragment();
        // The type is also kept in the arguments so it is restored if the system recreates the
        // fragment.
        mAchiYejiScoFragment.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        mAchiYejiScoFragment.setArguments(args);
        return mAchiYejiScoFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument wins when present, otherwise the field value set by getInstans is kept as
        // the default.
        if (getArguments() != null) {
            type = getArguments().getInt("type", type);
        }
        api =new AchievementApi();
        System.out.println("onCreate:"+getClass().getSimpleName()+type);
        // Must run after type is restored, because type selects whether day or month data is read.
        initTimeData();
        listItems = new ArrayList<>();
        AchiExpandableItem item = new AchiExpandableItem();
        item.isEnpty = true;
        item.type = 1;
        listItems.add(item);

        //只有月视图监听目标变更事件
        if (type ==TYPE_MONTH){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Picks the day or month list from the data manager and then resolves the focused entry from
     * it.
     */
    public void initTimeData() {
        if (type == TYPE_DAY) {
            listInfo = AchievementDataManager.getInstans().getDayListInfo();
        }else {
            listInfo =AchievementDataManager.getInstans().getMonthListInfo();
        }
        achiExtraBean =getCurrentPositionBean();
    }
    /**
     * Scans details in order and returns the first entry with isFouced set, storing its index in
     * position; for details [a, b(focused), c] it returns b and sets position to 1. Returns null
     * for a null or empty list or when nothing is flagged.
     */
    public AchiExtraBean getCurrentPositionBean(){
        if (listInfo !=null && listInfo.details!=null && listInfo.details.size() > 0){
            for (int i = 0; i < listInfo.details.size(); i++) {
                AchiExtraBean bean = listInfo.details.get(i);
                if (bean.isFouced){
                    position =i;
                    return bean;
                }
            }
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept so setUpChiledContent can inflate the upper panel after onCreateView returns.
        this.inflater = inflater;
        view = inflater.inflate(R.layout.fragment_achievemnet_detail_base_rc, container, false);
        initView();
        return view;
    }

    private void initView() {
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        expandableAdapter = new ExpandableAdapter(listItems);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(expandableAdapter);

        // The RecyclerViewHeader
        header = (RecyclerViewHeader) view.findViewById(R.id.header);
        // Header and loading area heights come from values held on YQMApplication, not from the
        // layout file.
        ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
        layoutParams.height = YQMApplication.achiConetntHight;
        header.setLayoutParams(layoutParams);
        header.attachTo(recycler);


        loadinghelperlayout = (LoadingHelperLayout) view.findViewById(R.id.loadinghelperlayout);
        ViewGroup.LayoutParams layoutParams1 = loadinghelperlayout.getLayoutParams();
        layoutParams1.height = YQMApplication.achiConetntDownHight;
        loadinghelperlayout.setLayoutParams(layoutParams1);

        rc_date = (RecyclerView) view.findViewById(R.id.rc_date);
        // The strip starts hidden and is shown 100 ms after onViewCreated posts its runnable.
        rc_date.setVisibility(View.INVISIBLE);
        ll_up_content = (LinearLayout) view.findViewById(R.id.ll_up_content);
        iv_arrow_last = (ImageView) view.findViewById(R.id.iv_arrow_last);
        iv_arrow_next = (ImageView) view.findViewById(R.id.iv_arrow_next);
        ll_up_content.addView(setUpChiledContent(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Mode 0 for the day view and 3 otherwise; the same code is passed to the data manager
        // when focus changes.
        adapter = new AChiDetailDateAdapter(getActivity(), listInfo,type ==0 ? 0 : 3);
        adapter.setOnItemClickListener(new AChiDetailDateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Clicking the already focused period does nothing. Otherwise the old focus is
                // cleared, the new one set, both rows redrawn, the field updated before
                // onDateChange reads it, and finally the data manager is told both indices.
                AchiExtraBean mAchiExtraBean = listInfo.details.get(position);
                if (mAchiExtraBean.isFouced){//用户点击的是当前选中项目
                }else {
                    int c = adapter.getCurrentFouces();
                    listInfo.details.get(c).isFouced =false;
                    mAchiExtraBean.isFouced = true;
                    adapter.notifyItemChanged(c);
                    adapter.notifyItemChanged(position);
                    achiExtraBean =mAchiExtraBean;
                    onDateChange(mAchiExtraBean);
                    //更新指定位置数据
                    AchievementDataManager.getInstans().onDataChange(c,position, type ==0 ? 0 : 3);
                }

            }

            @Override
            public boolean onItemLongClick(View v, int position) {
                return false;
            }
        });

        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rc_date.setLayoutManager(linearLayoutManager);
        rc_date.setAdapter(adapter);
        // Scrolling is skipped when there are no details, since position would not point at a row.
        if (listInfo !=null ){
            if (listInfo.details !=null && listInfo.details.size() > 0){
                rc_date.scrollToPosition(position);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Delayed reveal of the date strip hidden in initView.
        rc_date.postDelayed(new Runnable() {
            @Override
            public void run() {
                rc_date.setVisibility(View.VISIBLE);
            }
        },100);
        // Filling is skipped when no period is focused; every later fill reads fields of
        // achiExtraBean.
        if (achiExtraBean !=null){
            updateView();
            updateDetailList();
        }
    }

    /**
     * Inflated with a null parent, so the layout parameters come from the addView call in
     * initView.
     */
    View setUpChiledContent() {
        upView = inflater.inflate(R.layout.view_achi_detail_up, null);
        ll_one = (LinearLayout) upView.findViewById(R.id.ll_one);
        ll_two = (LinearLayout) upView.findViewById(R.id.ll_two);
        ll_month_extra = (LinearLayout) upView.findViewById(R.id.ll_month_extra);
        tv_one = (RiseNumberTextView) upView.findViewById(R.id.tv_one);
        tv_two = (RiseNumberTextView) upView.findViewById(R.id.tv_two);
        tv_one_unit = (TextView) upView.findViewById(R.id.tv_one_unit);
        tv_two_unit = (TextView) upView.findViewById(R.id.tv_two_unit);
        tv_complet_percent = (TextView) upView.findViewById(R.id.tv_complet_percent);
        tv_gobal_ach = (TextView) upView.findViewById(R.id.tv_gobal_ach);
        iv_set_achi = (ImageView) upView.findViewById(R.id.iv_set_achi);
        iv_set_achi.setOnClickListener(this);
        // ll_one，ll_two 始终显示，ll_month_extra 仅月视图显示
        ll_one.setVisibility(View.VISIBLE);
        ll_two.setVisibility(View.VISIBLE);
        if (type ==TYPE_DAY){
            // INVISIBLE rather than GONE keeps the row's space, so the panel has the same height
            // in both views.
            ll_month_extra.setVisibility(View.INVISIBLE);
        }else {
            ll_month_extra.setVisibility(View.VISIBLE);
        }
        return upView;
    }

    /**
     * update UpView view
     */
    private void updateView() {
        // Both summaries pass through NumberUtil.addZero before the animated number views receive
        // them.
        tv_one.withNumber(NumberUtil.addZero(achiExtraBean.performance.summary));
        tv_two.withNumber(NumberUtil.addZero(achiExtraBean.commission.summary));

        // Completion is the performance summary divided by the target, each converted with
        // stringNum2Int, to 2 decimal places via NumberUtil.accuracy.
        tv_complet_percent.setText(NumberUtil.accuracy(NumberUtil.stringNum2Int(achiExtraBean.performance.summary), NumberUtil.stringNum2Int(achiExtraBean.target), 2));
        tv_gobal_ach.setText(achiExtraBean.target);
    }

    /**
     * Two passes: while the focused entry has no listItems, a request starts and the placeholder
     * is shown; the success callback fills listItems and calls this again, which then takes the
     * content branch. Each call made before a response arrives starts another request.
     */
    private void updateDetailList() {
        if (achiExtraBean.listItems == null){
            requestMonthData(achiExtraBean);
            expandableAdapter.setData(listItems);
        }else {
            loadinghelperlayout.showContent();
            expandableAdapter.setData(achiExtraBean.listItems);
        }
        expandableAdapter.notifyDataSetChanged();

    }

    /**
     * Used for both views: the period's date is sent as both start and end, with "1" for day and
     * "2" otherwise, and "4" fixed.
     */
    private void requestMonthData(final AchiExtraBean achiExtraBean) {
        if(achiExtraBean !=null) {
            api.getAchievementDetail(achiExtraBean.date,achiExtraBean.date, type==0?"1" :"2", "4", new YQMHttpCallback<YQMDefaultModel<AchiDetailData>>() {
                @Override
                public void onStart(String url) {
                    super.onStart(url);
                    // Loading indicator shown as the request starts; getLoadingHelper below gives
                    // the same layout to the callback.
                    loadinghelperlayout.showLoading("加载中...");
                }

                @Override
                public void onDefaltModelSuccess(String content, YQMDefaultModel<AchiDetailData> achiDetailDataYQMDefaultModel, String url, boolean isCache) {
                    // The result is stored on the entry passed in, not on the field, so a period
                    // left before its response arrives still keeps its data; updateDetailList then
                    // renders whichever period is focused at that moment.
                    AchiDetailData data = achiDetailDataYQMDefaultModel.data;
                    ArrayList<AchiCartegory> details = data.details;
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
     * Flattens the response into parent rows and their child rows. Children always go into the
     * parent's childObjects, and are also added to the flat list right after their parent only
     * when isExpand is true; the only caller passes false, so the list starts with parents alone.
     */
    private ArrayList<AchiExpandableItem> parseData(AchiExtraBean achiExtraBean, ArrayList<AchiCartegory> details,boolean isExpand) {
        AchiExpandableItem expandableItemParent;
        AchiExpandableItem expandableItemChild;
        ArrayList<AchiExpandableItem> listItems = new ArrayList<>();
        for (AchiCartegory mAchiCartegory : details) {
            ArrayList<AchiDetailDays> data = mAchiCartegory.data;
            // Categories without day data get no row at all.
            if (data ==null || data.size() == 0){
                continue;
            }
            // Only the first day entry of a category is read for its totals and children.
            AchiDetailDays achiDetailDays = data.get(0);
            //parent
             expandableItemParent = new AchiExpandableItem();
            expandableItemParent.title = mAchiCartegory.name;
            expandableItemParent.sumcomm = NumberUtil.addZero(achiDetailDays.sumcomm);
            expandableItemParent.sumperf = NumberUtil.addZero(achiDetailDays.sumperf);
            expandableItemParent.type = 1;
            expandableItemParent.isExpanded = isExpand;

            // A parent's percent is its performance over the period's performance summary; for
            // example, sumperf 200 against a summary of 800 is the ratio 200/800 to 2 decimals.
            if (achiExtraBean !=null){
                double sumperf = NumberUtil.stringNum2Double(expandableItemParent.sumperf);
                double summary = NumberUtil.stringNum2Double(achiExtraBean.performance.summary);
                expandableItemParent.percent = NumberUtil.accuracy(sumperf,summary, 2);
            }else {
                expandableItemParent.percent = "0%";
            }
            listItems.add(expandableItemParent);
            //childitems
            ArrayList<AchiDetaiCategoryperf> categoryperf = achiDetailDays.categoryperf;
            // Parents without child data leave the loop before childObjects is assigned.
            if (categoryperf == null || categoryperf.size() <= 0){
                continue;
            }
            List<AchiExpandableItem> childObjects = new ArrayList<>();
            for ( AchiDetaiCategoryperf mAchiDetaiCategoryperf: categoryperf) {
                expandableItemChild = new AchiExpandableItem();
                expandableItemChild.title = mAchiDetaiCategoryperf.name;
                expandableItemChild.sumperf =NumberUtil.addZero(mAchiDetaiCategoryperf.sumperf);
                //占父项业绩的百分比
                double sumperf = NumberUtil.stringNum2Double(expandableItemChild.sumperf);
                double summary = NumberUtil.stringNum2Double(expandableItemParent.sumperf);
                // A child with sumperf 50 under a parent with sumperf 200 gets the ratio 50/200 to
                // 2 decimals.
                expandableItemChild.percent = NumberUtil.accuracy(sumperf,summary, 2);
                expandableItemChild.type = 0;
                childObjects.add(expandableItemChild);
                if (isExpand){
                    listItems.add(expandableItemChild);
                }
            }
            expandableItemParent.childObjects = childObjects;
        }
        return listItems;
    }
    /**
     * Called by EventBus on the main thread because of its method name, and only for the month
     * view that registered. It puts the new goal on the focused period and refreshes the summary
     * and list.
     */
    public void onEventMainThread(GoalChangeEvent event){
        achiExtraBean.target = event.goal;
        onDateChange(achiExtraBean);
    }

    /**
     * Ignores its parameter and refreshes from the field, so callers set achiExtraBean first.
     */
    private void onDateChange(AchiExtraBean mAchiExtraBean) {
        if(achiExtraBean!=null){
            updateView();
            updateDetailList();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //只有月视图监听目标变更事件
        if (type ==TYPE_MONTH){
            // Matches the registration made in onCreate for the same type check.
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Deliberately does not call super, so the fragment saves no state of its own; only the type
     * from the arguments survives recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onClick(View v) {
        // Only the goal icon has this fragment as its click listener.
        switch (v.getId()){
            case R.id.iv_set_achi:
                goChangGoalActivity();
                break;
        }
    }

    /**
     * Opens goal setting with the focused period's date and current target, using request code 0;
     * nothing happens when no period is focused. The host activity must be a YQMBaseActivity for
     * the cast.
     */
    private void goChangGoalActivity() {
        if (achiExtraBean !=null){
            AchievementDetailActivity.goNext((YQMBaseActivity) getActivity(), AchievementGoalSettingViewCache.createViewCache(achiExtraBean.date,achiExtraBean.target),0);
        }
    }


}
