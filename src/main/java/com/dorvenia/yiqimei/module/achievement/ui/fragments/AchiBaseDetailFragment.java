/*
 * Base for detail screens that show one achievement metric for a chosen date. In onCreate, the
 * subclass's data type picks the day or month list from AchievementDataManager and finds the
 * focused entry. onCreateView then builds a horizontal date strip over that list, plus an upper
 * panel and a lower panel that the subclass supplies. Tapping a date moves the focus flag, calls
 * the subclass's onDateChange and reports the old and new index to the data manager. Subclasses
 * read the shared view fields only after super.initView has run.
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
import com.dorvenia.yiqimei.common.ui.view.risenumber.RiseNumberTextView;
import com.dorvenia.yiqimei.module.achievement.bll.controller.AchievementDataManager;
import com.dorvenia.yiqimei.module.achievement.dal.model.AchiExtraBean;
import com.dorvenia.yiqimei.module.achievement.dal.model.AchievementBean;
import com.dorvenia.yiqimei.module.achievement.ui.adapter.AChiDetailDateAdapter;

public abstract class AchiBaseDetailFragment extends Fragment implements View.OnClickListener {


    public static final int TYPE_DAY = 0;
    public static final int TYPE_MONTH = 1;

    View view;
    RecyclerView rc_date;


    protected LinearLayout ll_up_content;
    protected LinearLayout ll_down_content;
    protected LinearLayoutManager linearLayoutManager;

    protected AchievementBean listInfo;
    protected AChiDetailDateAdapter adapter;
    protected AchiExtraBean achiExtraBean;
    protected ImageView iv_arrow_last;
    protected ImageView iv_arrow_next;

    protected View upView;

    LayoutInflater inflater;
    LinearLayout ll_one;
    LinearLayout ll_two;
    LinearLayout ll_month_extra;
    RiseNumberTextView tv_one;
    RiseNumberTextView tv_two;
    TextView tv_one_unit;
    TextView tv_two_unit;
    TextView tv_complet_percent;
    TextView tv_gobal_ach;//全年营业目标
    ImageView iv_set_achi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("onCreate:"+getClass().getSimpleName()+getDataType());
        // Runs before onCreateView, so listInfo, achiExtraBean and position are ready when
        // initView builds the adapter and scrolls.
        initTimeData();
    }

    //加载相对应的时间数据
    public void initTimeData() {
        // Types 0 to 2 take the day list and any other type takes the month list; for example, a
        // getDataType of 5 reads getMonthListInfo.
        if (getDataType() == TYPE_DAY || getDataType() == 1 || getDataType() == 2) {//数据类型 0、1、2 用天数据，其余用月数据
            listInfo = AchievementDataManager.getInstans().getDayListInfo();
        } else {
            listInfo = AchievementDataManager.getInstans().getMonthListInfo();
        }
        achiExtraBean = getCurrentPositionBean();
    }

    /**
     * Index of the focused entry. Only getCurrentPositionBean writes it, and initView uses it to
     * scroll the date strip; it starts at 0.
     */
    private int position=0;

    //返回当前选择滚动到哪一个位置
    public AchiExtraBean getCurrentPositionBean() {
        // Returns the first entry whose isFouced flag is set and stores its index. On a null or
        // empty list, or when no entry is focused, it returns null and position keeps its previous
        // value.
        if (listInfo != null && listInfo.details != null && listInfo.details.size() > 0) {
            for (int i = 0; i < listInfo.details.size(); i++) {
                AchiExtraBean bean = listInfo.details.get(i);
                if (bean.isFouced) {
                    position=i;
                    return bean;
                }
            }
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept because setUpChiledContent and the subclass's setDownChiledContent inflate their
        // panels with it during initView.
        this.inflater = inflater;
        view = inflater.inflate(R.layout.fragment_achievemnet_detail_base, container, false);
        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView leaves the date strip INVISIBLE after asking it to scroll; it becomes visible
        // 100 ms after the view is created.
        rc_date.postDelayed(new Runnable() {
            @Override
            public void run() {
                rc_date.setVisibility(View.VISIBLE);
            }
        }, 100);
    }

    protected void initView() {
        rc_date = (RecyclerView) view.findViewById(R.id.rc_date);
        rc_date.setVisibility(View.INVISIBLE);
        ll_up_content = (LinearLayout) view.findViewById(R.id.ll_up_content);
        ll_down_content = (LinearLayout) view.findViewById(R.id.ll_down_content);
        iv_arrow_last = (ImageView) view.findViewById(R.id.iv_arrow_last);
        iv_arrow_next = (ImageView) view.findViewById(R.id.iv_arrow_next);
        // The upper panel is built first, so its fields exist before the subclass builds the lower
        // panel and before any overriding initView code runs after super.initView.
        ll_up_content.addView(setUpChiledContent(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_down_content.addView(setDownChiledContent(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The adapter reads listInfo, so initTimeData must already have run.
        rc_date.setAdapter(setRecyclerViewAdapter());
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rc_date.setLayoutManager(linearLayoutManager);
        // Scrolls only when there is data; position stays 0 unless a focused entry was found.
        if(listInfo != null && listInfo.details != null && listInfo.details.size() > 0) {
            rc_date.scrollToPosition(position);
        }
    }

    View setUpChiledContent() {
        // Inflated with no parent, so the MATCH_PARENT size comes from the addView call in
        // initView.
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
        tv_one.setDuration(500);
        tv_two.setDuration(500);
        // All three rows start hidden, and each subclass shows the ones its metric needs.
        ll_one.setVisibility(View.GONE);
        ll_two.setVisibility(View.GONE);
        ll_month_extra.setVisibility(View.GONE);
        return upView;
    }

    @Override
    public void onClick(View v) {

    }

    public RecyclerView.Adapter setRecyclerViewAdapter() {
        adapter = new AChiDetailDateAdapter(getActivity(), listInfo, getDataType());
        adapter.setOnItemClickListener(new AChiDetailDateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Tapping the date that is already focused does nothing. Otherwise the adapter's
                // current focus index is cleared, the tapped entry is flagged and both rows are
                // redrawn. The subclass then updates its panels, and the data manager receives the
                // old index, the new index and the data type.
                AchiExtraBean mAchiExtraBean = listInfo.details.get(position);
                if (!mAchiExtraBean.isFouced) {
                    int c = adapter.getCurrentFouces();
                    listInfo.details.get(c).isFouced = false;
                    mAchiExtraBean.isFouced = true;
                    adapter.notifyItemChanged(c);
                    adapter.notifyItemChanged(position);
                    achiExtraBean = mAchiExtraBean;
                    onDateChange(mAchiExtraBean);//通知子类更新显示
                    AchievementDataManager.getInstans().onDataChange(c,position,getDataType());//这里是对数据的改变
                }
            }

            @Override
            public boolean onItemLongClick(View v, int position) {
                return false;
            }
        });
        return adapter;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    //当左右滑动改变的时候通信
    public abstract void onDateChange(AchiExtraBean achiExtraBean);

    /**
     * Decides between day and month data in initTimeData and is passed to the adapter and the data
     * manager; it is first called during onCreate.
     */
    public abstract int getDataType();

    /**
     * Called from initView once the upper panel exists; the returned view fills ll_down_content.
     */
    public abstract View setDownChiledContent();
}
