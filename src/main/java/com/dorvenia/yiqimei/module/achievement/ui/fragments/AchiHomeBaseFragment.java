/*
 * Base for the achievement home tabs. onCreate loads the day or month list from
 * AchievementDataManager according to getChiledType and registers a change listener there. The
 * view is built once, cached in a field, and reused on later onCreateView calls. The focused
 * entry, held in mAchiExtraBean, drives the display. It changes when a date is tapped, when the
 * manager reports a new position, and when a pull-to-refresh request returns fresh figures for it.
 * Subclasses supply the upper content and draw an entry in updateDataShows.
 */
package com.dorvenia.yiqimei.module.achievement.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.bll.YQMHttpCallback;
import com.dorvenia.yiqimei.common.dal.model.YQMDefaultModel;
import com.dorvenia.yiqimei.common.ui.view.risenumber.RiseNumberTextView;
import com.dorvenia.yiqimei.module.achievement.bll.api.AchievementApi;
import com.dorvenia.yiqimei.module.achievement.bll.controller.AchievementDataManager;
import com.dorvenia.yiqimei.module.achievement.dal.model.AchiExtraBean;
import com.dorvenia.yiqimei.module.achievement.dal.model.AchievementBean;
import com.dorvenia.yiqimei.module.achievement.ui.adapter.AChiDateAdapter;

public abstract class AchiHomeBaseFragment extends Fragment implements View.OnClickListener {

    View view;

    LayoutInflater inflater;

    private ScrollView sv;
    private FrameLayout fl;
    private LinearLayout ll_up;
    private LinearLayout ll_down;

    RecyclerView rc_date;
    protected LinearLayout ll_up_content;
    protected TextView tv_more_detail;
    protected TextView tv_people_type;
    protected RiseNumberTextView tv_people;
    protected TextView tv_price_type;
    protected RiseNumberTextView tv_price;
    protected LinearLayoutManager linearLayoutManager;

    protected AchievementBean listInfo;
    public AchiExtraBean mAchiExtraBean;
    AChiDateAdapter adapter;
    protected ImageView iv_arrow_last;
    protected ImageView iv_arrow_next;
    /**
     * Created in onCreate and used only by requestData.
     */
    AchievementApi api;
    protected SwipeRefreshLayout mSwipeLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = new AchievementApi();
        initTimeData();
    }

    //加载相对应的时间数据
    public void initTimeData() {

        // Type 0 takes the day list, and any other type takes the month list.
        if (getChiledType() == 0) {
            listInfo = AchievementDataManager.getInstans().getDayListInfo();
        } else {
            listInfo = AchievementDataManager.getInstans().getMonthListInfo();
        }
        // Registers the listener with the manager under the same child type that chose the list.
        AchievementDataManager.getInstans().setDataChangeListener(listener, getChiledType());
    }

    /**
     * On a position change, the focused entry is looked up again rather than read at newPosition.
     * The strip then scrolls to newPosition and every row is redrawn. It uses rc_date and adapter,
     * which initView assigns.
     */
    AchievementDataManager.DataChangeListener listener = new AchievementDataManager.DataChangeListener() {
        @Override
        public void onDataChange(int oldPosition, int newPosition) {
            mAchiExtraBean = getCurrentPosition();
            rc_date.scrollToPosition(newPosition);
            adapter.notifyDataSetChanged();
            updateDataShows(mAchiExtraBean);
        }
    };

    //返回当前选择滚动到哪一个位置
    public AchiExtraBean getCurrentPosition() {
        // Returns the first entry with isFouced set, or null for a null or empty list or when no
        // entry is focused.
        if (listInfo != null && listInfo.details != null && listInfo.details.size() > 0) {
            for (int i = 0; i < listInfo.details.size(); i++) {
                AchiExtraBean bean = listInfo.details.get(i);
                if (bean.isFouced) {
                    return bean;
                }
            }
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without a container, no view is built and null is returned.
        if (container == null) {
            return null;
        }
        this.inflater = inflater;
        // The view is cached in the field. On a later call it is detached from its old parent,
        // because a view can have only one parent, and then returned as is, so initView runs once
        // per fragment instance.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_achievemnet_base, container, false);
            initView();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Redraws from the focused entry each time a view is created, including a reused one; with
        // no focused entry the panels keep what they already show.
        AchiExtraBean currentPosition = getCurrentPosition();
        if(currentPosition != null){
            mAchiExtraBean = currentPosition;
            updateDataShows(mAchiExtraBean);
        }
        System.out.println(getClass().getSimpleName()+"onViewCreated");
    }

    public void initView() {
        fl = (FrameLayout) view.findViewById(R.id.fl);
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.id_swipe_ly);
        sv = (ScrollView) view.findViewById(R.id.sv);
        ll_up = (LinearLayout) view.findViewById(R.id.ll_up);
        ll_down = (LinearLayout) view.findViewById(R.id.ll_down);
        rc_date = (RecyclerView) view.findViewById(R.id.rc_date);
        tv_more_detail = (TextView) view.findViewById(R.id.tv_more_detail);
        ll_up_content = (LinearLayout) view.findViewById(R.id.ll_up_content);
        tv_people_type = (TextView) view.findViewById(R.id.tv_people_type);
        iv_arrow_last = (ImageView) view.findViewById(R.id.iv_arrow_last);
        iv_arrow_next = (ImageView) view.findViewById(R.id.iv_arrow_next);
        tv_people = (RiseNumberTextView) view.findViewById(R.id.tv_people);
        tv_price_type = (TextView) view.findViewById(R.id.tv_price_type);
        tv_price = (RiseNumberTextView) view.findViewById(R.id.tv_price);
        // Once fl has a size, the upper block gets 70% of its height and the lower block gets the
        // rest. For 999 px that is 699 and 300, so any truncation goes to the lower block. The
        // listener removes itself, so this runs once.
        ViewTreeObserver viewTreeObserver = fl.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = fl.getHeight();
                int uph = (int) (height * 0.7f);
                ViewGroup.LayoutParams layoutParams = ll_up.getLayoutParams();
                layoutParams.height = uph;
                ll_up.setLayoutParams(layoutParams);
                ViewGroup.LayoutParams layoutParams1 = ll_down.getLayoutParams();
                layoutParams1.height = height - uph;
                ll_down.setLayoutParams(layoutParams1);
            }
        });
        // Child content is inflated here, so onCreateView must already have set inflater.
        ll_up_content.addView(setChiledContent(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tv_more_detail.setOnClickListener(this);
        rc_date.setAdapter(setRecyclerViewAdapter());
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // Items are laid out from the end of the list, so the strip opens at the last date.
        linearLayoutManager.setStackFromEnd(true);
        rc_date.setLayoutManager(linearLayoutManager);
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onPullRefresh();
            }
        });
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mSwipeLayout.setProgressBackgroundColorSchemeResource(R.color.yellow);
        mSwipeLayout.setSize(SwipeRefreshLayout.LARGE);
    }


    public void onPullRefresh() {
        // Without a focused entry there is nothing to reload, so the spinner is stopped at once.
        if (mAchiExtraBean != null) {
            requestData(mAchiExtraBean);
        } else {
            mSwipeLayout.setRefreshing(false);
        }
    }

    /**
     * True from onStart to onFinish of a request. A refresh during that time sends nothing, and
     * the running request's onFinish stops the spinner.
     */
    public boolean isRequest=false;

    private void requestData(AchiExtraBean mAchiExtraBean) {
        String startime = mAchiExtraBean.date;
        if(!isRequest){
            // The entry's date is used as both start and end; the type is "1" for day data and "2"
            // otherwise.
            api.getAchievement(startime, startime, getChiledType() == 0 ? "1" : "2", new YQMHttpCallback<YQMDefaultModel<AchievementBean>>() {

                @Override
                public void onViewModelSuccess(String content, YQMDefaultModel<AchievementBean> achievementBeanYQMDefaultModel, Object viewModel, String url, boolean isCache) {
                    super.onViewModelSuccess(content, achievementBeanYQMDefaultModel, viewModel, url, isCache);
                }

                @Override
                public void onDefaltModelSuccess(String content, YQMDefaultModel<AchievementBean> achievementBeanYQMDefaultModel, String url, boolean isCache) {
                    // Only the first returned entry is used; a null or empty result leaves the
                    // display unchanged.
                    AchievementBean data = achievementBeanYQMDefaultModel.data;
                    if (data != null && data.details != null && data.details.size() > 0) {
                        AchiExtraBean achiExtraBean = data.details.get(0);
                        if (achiExtraBean != null) {
                            AchievementDataManager.getInstans().parseAchiExtraBean(achiExtraBean);
                            // The figures are copied into the existing focused entry rather than
                            // replacing it, so the list keeps the same object with its focus flag
                            // and date.
                            mAchiExtraBean.commission = achiExtraBean.commission;
                            mAchiExtraBean.target = achiExtraBean.target;
                            mAchiExtraBean.customers = achiExtraBean.customers;
                            mAchiExtraBean.perprice = achiExtraBean.perprice;
                            mAchiExtraBean.performance = achiExtraBean.performance;
                            mAchiExtraBean.listItems = achiExtraBean.listItems;
                            updateDataShows(mAchiExtraBean);
                        }
                    }
                }

                @Override
                public void onStart(String url) {
                    super.onStart(url);
                    isRequest=true;
                }

                @Override
                public void onFinish(String url) {
                    super.onFinish(url);
                    // Clears the guard so the next pull can send a request, and stops the spinner.
                    isRequest=false;
                    mSwipeLayout.setRefreshing(false);
                }
            });
        }
    }

    public RecyclerView.Adapter setRecyclerViewAdapter() {
        adapter = new AChiDateAdapter(getActivity(), listInfo, getChiledType());
        adapter.setOnItemClickListener(new AChiDateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                onDataItemClick(position);
            }

            @Override
            public boolean onItemLongClick(View v, int position) {
                return false;
            }
        });
        return adapter;
    }

    private void onDataItemClick(int position) {
        // Tapping the focused date does nothing. Otherwise the focus flag moves from the adapter's
        // current index to the tapped entry, both rows are redrawn and the display switches; only
        // this fragment's adapter and panels are updated.
        AchiExtraBean achiDataBean = listInfo.details.get(position);
        if (!achiDataBean.isFouced) {
            int c = adapter.getCurrentFouces();
            listInfo.details.get(c).isFouced = false;
            achiDataBean.isFouced = true;
            adapter.notifyItemChanged(c);
            adapter.notifyItemChanged(position);
            mAchiExtraBean = achiDataBean;
            updateDataShows(achiDataBean);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * 0 selects the day list and request type "1"; any other value selects the month list and "2".
     */
    public abstract int getChiledType();

    /**
     * Called once from initView; the returned view fills ll_up_content.
     */
    public abstract View setChiledContent();

    /**
     * Called after a tap, a manager position change, a completed refresh and view creation.
     */
    public abstract void updateDataShows(AchiExtraBean achiDataBean);
}
