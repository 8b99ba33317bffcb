/*
 * Report screen with two tabs, daily and monthly, that share one frame. Once the views are bound,
 * the screen highlights the daily tab, creates both child fragments once, and places the daily
 * fragment in the statement frame. Tapping a tab restyles the pair and swaps that tab's fragment
 * into the frame if it is not already added. The back icon finishes the screen. The children are
 * managed by the activity's support fragment manager.
 */
package com.dorvenia.yiqimei.module.me.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.common.ui.activitys.SingleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.me.ui.viewcache.MeBaobiaoViewCache;

public class MeBaobiaoFragment extends ContainerFragment<YQMBaseController, YQMUIManager> implements View.OnClickListener {

    public MeBaobiaoFragment() {
    }

    public static void goPage(YQMBaseActivity activity) {
        SingleFragmentActivity.goNextActivity(activity, MeBaobiaoViewCache.createViewCache(), 0);
    }

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_daily)
    TextView tvDaily;// 日账
    @Bind(R.id.tv_monthly)
    TextView tvMonthly;// 月账
    @Bind(R.id.statement)
    FrameLayout statement; // 报表
    @Bind(R.id.fl_content)
    FrameLayout flcontent;
    private View view;

    private FragmentManager fm; // fragment管理器
    /**
     * These are the values showChoose switches on; callers pass the literals 1 and 2, which match
     * them.
     */
    private final int DAILY_PAGE = 1;//日账
    private final int MONTHLY_PAGE = 2;//月账
    /**
     * Both children are created once in initData and reused on every tab switch, so switching tabs
     * never builds new instances.
     */
    public MeDailyFragment meDailyFragment; //单日账
    public MeMonthlyFragment meMonthlyFragment; //单月账
    private MeMainFragment meMainFragment;
    private FragmentTransaction transaction;

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_baobiao,container,false);

        return view;
    }

    @Override
    protected void onViewBinded() {
        super.onViewBinded();

        initData();
        initListener();

    }

    /**
     * 初始化报表页面，默认显示日账
     */
    public void initData() {

        // Restyles the tabs before any child exists, so the daily tab looks selected as soon as
        // the screen appears.
        showChoose(1);
        meDailyFragment = MeDailyFragment.newInstance();
        meMonthlyFragment = MeMonthlyFragment.newInstance();

        meMainFragment = MeMainFragment.createInstance();

        // The activity's fragment manager holds the children, using this fragment's statement
        // frame as their container id.
        fm = getActivity().getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.statement, meDailyFragment).commit();
    }

    /**
     * 初始化监听 视图
     */
    public void initListener() {
        ivBack.setOnClickListener(this);
        tvDaily.setOnClickListener(this);
        tvMonthly.setOnClickListener(this);
    }

    /**
     * 显示正在被选中的 背景和字体
     *
     * @param flag //1:选中日账,当前日账为白色背景橙色字，月账为橙色背景白色字 2:选中月账,当前月账为白色背景橙色字，日账为橙色背景白色字
     */
    private void showChoose(int flag) {
        // A flag other than 1 or 2 matches no case and leaves both tabs unchanged.
        switch (flag) {
            case DAILY_PAGE:
                tvDaily.setTextColor(getResources().getColor(R.color.orange1));
                tvDaily.setBackgroundResource(R.drawable.two_fillet_left_white);
                tvMonthly.setTextColor(getResources().getColor(R.color.white));
                tvMonthly.setBackgroundResource(R.drawable.two_fillet_right_orange);
                break;
            case MONTHLY_PAGE:
                tvDaily.setTextColor(getResources().getColor(R.color.white));
                tvDaily.setBackgroundResource(R.drawable.two_fillet_left_orange);
                tvMonthly.setTextColor(getResources().getColor(R.color.orange1));
                tvMonthly.setBackgroundResource(R.drawable.two_fillet_right_white);
                break;
        }
    }

    @Override

            public void onClick(View v) {
        // A transaction is opened on every click but committed only when a replace happens; the
        // back icon and taps on the tab already shown commit nothing.
        FragmentTransaction transaction = fm.beginTransaction();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_daily://日账
                showChoose(1);
                // For example, while the daily view is shown, tapping the daily tab only restyles
                // the tabs, because the daily fragment is already added.
                if (!meDailyFragment.isAdded()){
                    transaction.replace(R.id.statement,meDailyFragment);
                    // commitAllowingStateLoss does not throw if the activity's state has already
                    // been saved, whereas initData uses a plain commit.
                    transaction.commitAllowingStateLoss();
                }
                break;
            case R.id.tv_monthly://月账
                showChoose(2);
                if (!meMonthlyFragment.isAdded()){
                    transaction.replace(R.id.statement,meMonthlyFragment);
                    transaction.commitAllowingStateLoss();
                }
                break;
        }

    }

    @Override
    public YQMUIManager createUIManager() {
        // An empty anonymous subclass, so the screen keeps the default UI manager behavior, with
        // no title bar styling.
        return new YQMUIManager() {
        };
    }

    @Override
    public YQMBaseController createController() {
        return new YQMBaseController<>();
    }

}
