/*
 * Exercises the achievement tab against the test server, mixing taps on the UI with direct server
 * calls. Each test starts with openTab, which logs in, opens the tab and waits for its day and
 * month child fragments. pageView then hands back the root view of either page. Expected figures
 * come from two places. Today's and this month's figures are read back from the server with slot,
 * so no fixed numbers are needed. Yesterday's fixed appointments give literal figures instead.
 * Dates are picked on a rc_date strip through clickDate, and server changes made with call are
 * checked to reach the screen.
 */
package com.dorvenia.yiqimei.module.achievement;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorvenia.yiqimei.AppTestBase;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.app.YQMHttpFactory;
import com.dorvenia.yiqimei.module.achievement.bll.controller.AchievementDataManager;
import com.dorvenia.yiqimei.module.achievement.ui.fragments.AchiDayFragment;
import com.dorvenia.yiqimei.module.achievement.ui.fragments.AchiMonthFragment;
import com.dorvenia.yiqimei.module.achievement.ui.fragments.AchievementDetailFragment;
import com.dorvenia.yiqimei.module.achievement.ui.fragments.AchievementFragment;
import com.dorvenia.yiqimei.module.achievement.ui.fragments.AchievementGoalSettingFragment;
import com.dorvenia.yiqimei.module.launcher.ui.activitys.HomeActivity;
import com.dorvenia.yiqimei.module.launcher.ui.viewcache.HomeViewCache;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Method;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 业绩模块：日/月总览、详情页（业绩、人次、客单价）、下拉刷新、设置月目标。
 * 报表由替代服务器从已存的预约算出；店铺100001昨天的预约为剪发68+护理158（提成比例0.1）。
 */
public class AchievementJobsTest extends AppTestBase {
    /**
     * Day key in yyyyMMdd form, passed to slot as both the start and the end date.
     */
    private static final String TODAY = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
    /**
     * Month key in yyyyMM form, the key slot takes for month reports.
     */
    private static final String MONTH = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMM"));
    /**
     * Set by openTab and read by the tests and helpers that follow, so openTab must run first in
     * each test.
     */
    private HomeActivity home;
    private AchievementFragment tab;

    @Before
    public void forgetLoadedReports() {
        // 业绩数据在进程内单例中缓存，每个测试像新进程一样从空开始
        AchievementDataManager.getInstans().onDestory();
    }

    @Test
    public void dayOverviewShowsTodayThenPickedDay() throws Exception {
        openTab("100001");
        JSONObject today = slot(TODAY, "1");
        View day = pageView(0);
        // Today's figures are not fixed by the test data, so they are compared with the server's
        // own summary strings rather than literals.
        assertEquals(today.getJSONObject("performance").getString("summary"), text(day, R.id.tv_total));
        assertEquals(today.getJSONObject("customers").getString("summary"), text(day, R.id.tv_people));

        // Position 29 on the strip is yesterday, as openDetailOfYesterday also relies on. The
        // haircut and the care service give 68 + 158 = 226.00 in total, a commission of 226 × 0.1
        // = 22.60, one customer, and a price per customer of 226 / 1 = 226.00.
        clickDate(day, 29, R.id.tv_time);
        assertEquals("226.00", text(day, R.id.tv_total));
        assertEquals("22.60", text(day, R.id.tv_ticheng));
        assertEquals("1", text(day, R.id.tv_people));
        assertEquals("226.00", text(day, R.id.tv_price));
        // 启动时对固定主机的探测在离线时失败，不改动服务器地址
        assertEquals(server.baseUrl(), YQMHttpFactory.URL_HOST);
    }

    @Test
    public void stateIconSwitchesToMonthPage() throws Exception {
        openTab("100001");
        home.findViewById(R.id.iv_achi_state).performClick();
        idle();
        // The state icon moves the pager from the day page (item 0) to the month page (item 1).
        assertEquals(1, ((android.support.v4.view.ViewPager) home.findViewById(R.id.vp_achievement)).getCurrentItem());
        JSONObject month = slot(MONTH, "2");
        View page = pageView(1);
        assertEquals(month.getJSONObject("performance").getString("summary"), text(page, R.id.tv_month_total));
        assertEquals("20000", text(page, R.id.tv_gobal_ach));
    }

    @Test
    public void setMonthlyTargetFromMonthPage() throws Exception {
        openTab("200001");
        home.findViewById(R.id.iv_achi_state).performClick();
        idle();
        View page = pageView(1);
        page.findViewById(R.id.iv_set_achi).performClick();
        // next() returns the activity the tap just started, here the goal setting page.
        FragmentActivity goal = next();
        assertTrue(page(goal) instanceof AchievementGoalSettingFragment);
        EditText et = goal.findViewById(R.id.et_goal);
        // The prefilled target is shown with a thousands separator ("25,000"). After saving, the
        // month page and the server both hold the plain "30000".
        assertEquals("25,000", et.getText().toString());
        et.setText("30000");
        goal.findViewById(R.id.tv_ok).performClick();
        waitForToast("设置成功");
        // Checked in order: first the toast, then the goal page finishing, then the month page and
        // the server showing the new value.
        waitUntil("goal page closed", goal::isFinishing);
        assertEquals("30000", text(page, R.id.tv_gobal_ach));
        assertEquals("30000", slot(MONTH, "2").getString("target"));
    }

    @Test
    public void pullDownReloadsFocusedMonth() throws Exception {
        openTab("100002");
        home.findViewById(R.id.iv_achi_state).performClick();
        idle();
        View page = pageView(1);
        // The target changes on the server behind the app's back, so the page can only show 18000
        // if the pull really reloads the month report.
        call("updateAccuTargetAmount?month=" + MONTH + "&targetAmount=18000", session());
        View swipe = page.findViewById(R.id.id_swipe_ly);
        swipeDown(swipe);
        // Without this call the gesture ends but the refresh is never triggered, and the wait
        // below times out.
        endPullAnimation(swipe);
        waitUntil("refreshed", () -> "18000".equals(text(page, R.id.tv_gobal_ach)));
        // Once the new data is shown, the spinner must have stopped as well.
        assertFalse(((SwipeRefreshLayout) swipe).isRefreshing());
    }

    @Test
    public void detailPageTabsPeriodsAndBack() throws Exception {
        FragmentActivity detail = openDetailOfYesterday("100001");
        View root = detail.getWindow().getDecorView();
        assertEquals("226.00", text(root, R.id.tv_one));
        assertEquals("22.60", text(root, R.id.tv_two));
        // tv_renci switches the detail to customer counts: the one appointment counts as 1
        // customer, 1 man and 0 women.
        detail.findViewById(R.id.tv_renci).performClick();
        idle();
        assertEquals("1", text(root, R.id.tv_one));
        assertEquals("1", text(root, R.id.tv_man_count));
        assertEquals("0", text(root, R.id.tv_woman_count));
        // tv_kedanjia switches to price per customer: 226 / 1 = 226.00.
        detail.findViewById(R.id.tv_kedanjia).performClick();
        idle();
        assertEquals("226.00", text(root, R.id.tv_one));
        assertEquals("226.00", text(root, R.id.tv_zhiing_count));
        // 切到月：仍是客单价
        detail.findViewById(R.id.iv_achi_state).performClick();
        idle();
        // The month value is not a fixed number, so it is read from the server's perprice summary.
        JSONObject month = slot(MONTH, "2");
        assertEquals(month.getJSONObject("perprice").getString("summary"), text(root, R.id.tv_one));
        detail.findViewById(R.id.tv_achi_back).performClick();
        idle();
        // The back control must finish the detail activity itself.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void detailPerformanceListExpandsCategories() throws Exception {
        FragmentActivity detail = openDetailOfYesterday("100001");
        RecyclerView list = detail.findViewById(R.id.recycler);
        // The list fills asynchronously, so the test waits for the 项目 category row. The totals
        // line then reads 226.00, a commission of 22.60, and a 100.00% share.
        waitUntil("category rows", () -> texts(list).contains("项目"));
        assertTrue(texts(list).containsAll(Arrays.asList("226.00", "提成 22.60", "100.00%")));
        // Clicking the category title expands it into one row per service with its share of 226:
        // 68 / 226 = 30.09% and 158 / 226 = 69.91%.
        row(list, "项目").performClick();
        idle();
        assertTrue(texts(list).containsAll(Arrays.asList("剪发", "68.00", "30.09%", "护理", "158.00", "69.91%")));
    }

    @Test
    public void pickingDateInDetailMovesOverviewToo() throws Exception {
        openTab("100001");
        View day = pageView(0);
        day.findViewById(R.id.tv_more_detail).performClick();
        FragmentActivity detail = next();
        // Here yesterday is picked by its iv_bar in the detail page's own strip. The checks on the
        // overview page, which was never touched, show that the pick carries back to it.
        clickDate(detail.getWindow().getDecorView(), 29, R.id.iv_bar);
        assertEquals("226.00", text(detail.getWindow().getDecorView(), R.id.tv_one));
        assertEquals("226.00", text(day, R.id.tv_total));
        assertEquals("22.60", text(day, R.id.tv_ticheng));
    }

    /** 空目标不提交；整段没有业绩时柱子为空（不是满格） */
    @Test
    public void emptyGoalIsRefusedAndNoSalesDrawEmptyBars() throws Exception {
        // The barber has no bound shop (null), so the month target on the server starts at "0", as
        // asserted below.
        openTab(null);
        home.findViewById(R.id.iv_achi_state).performClick();
        idle();
        pageView(1).findViewById(R.id.iv_set_achi).performClick();
        FragmentActivity goal = next();
        ((EditText) goal.findViewById(R.id.et_goal)).setText("");
        // An empty goal must be refused with a toast, keep the goal page open, and leave the
        // server's target unchanged.
        goal.findViewById(R.id.tv_ok).performClick();
        waitForToast("请输入业绩目标");
        assertFalse(goal.isFinishing());
        assertEquals("0", slot(MONTH, "2").getString("target"));

        // 没有业绩的日子柱子是空的
        pageView(0).findViewById(R.id.tv_more_detail).performClick();
        FragmentActivity detail = next();
        RecyclerView strip = detail.findViewById(R.id.rc_date);
        // Checks the strip item just past yesterday's position 29.
        View bar = strip.findViewHolderForAdapterPosition(30).itemView.findViewById(R.id.iv_bar);
        assertTrue(bar.getHeight() > 0);
        // A bar whose top padding equals its whole height leaves zero height for the fill, which
        // is how an empty bar is drawn.
        assertEquals(bar.getHeight(), bar.getPaddingTop());
    }

    /** 详情业绩列表请求失败时显示错误页，而不是一直"加载中" */
    @Test
    public void detailListOfflineShowsNetworkError() throws Exception {
        openTab("100001");
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the detail's list load goes down its no-network path.
        shadowOf(cm).setActiveNetworkInfo(null);
        pageView(0).findViewById(R.id.tv_more_detail).performClick();
        FragmentActivity detail = next();
        View loading = detail.findViewById(R.id.loadinghelperlayout);
        waitUntil("error shown", () -> texts(loading).contains("网络不可用,请检查网络设置"));
        // The loading text must be replaced by the error, not left next to it.
        assertFalse(texts(loading).contains("加载中..."));
    }

    /** 打开业绩页，在日期条上点昨天，再打开详情 */
    private FragmentActivity openDetailOfYesterday(String bindNumber) throws Exception {
        openTab(bindNumber);
        View day = pageView(0);
        // Position 29 is yesterday, the day with the two fixed appointments.
        clickDate(day, 29, R.id.tv_time);
        day.findViewById(R.id.tv_more_detail).performClick();
        FragmentActivity detail = next();
        assertTrue(page(detail) instanceof AchievementDetailFragment);
        return detail;
    }

    /**
     * Only attached children are searched, so the row must already be laid out on screen. Returns
     * its tv_title, the view the caller clicks.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) return list.getChildAt(i).findViewById(R.id.tv_title);
        }
        throw new AssertionError("no row " + title);
    }

    /** 已登录并绑定店铺的理发师打开业绩页，等日、月数据都载入 */
    private void openTab(String bindNumber) throws Exception {
        // loginAsNewBarber returns the home activity, which is kept for openTab's callers and the
        // other helpers.
        home = loginAsNewBarber(bindNumber);
        home.findViewById(R.id.layout_achievement).performClick();
        idle();
        Fragment homeFragment = page(home);
        // The achievement fragment is looked up by its tag in the home page's child fragment
        // manager and kept in tab, which pageView reads.
        tab = (AchievementFragment) homeFragment.getChildFragmentManager().findFragmentByTag(HomeViewCache.TAG_NAME_ACH);
        // The day and month pages are added as child fragments after the tab opens, so pageView
        // would miss one if it were called earlier.
        waitUntil("both pages", () -> tab.getChildFragmentManager().getFragments().size() == 2);
        idle();
    }

    private View pageView(int index) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // Index 0 picks the day page, and any other index picks the month page. Matching by
            // type does not depend on the order the fragments were added.
            if (index == 0 ? f instanceof AchiDayFragment : f instanceof AchiMonthFragment) return f.getView();
        }
        throw new AssertionError("no page " + index);
    }

    private static void clickDate(View page, int position, int id) {
        RecyclerView strip = page.findViewById(R.id.rc_date);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out. So the
        // strip is scrolled first, and the looper runs before the holder is looked up.
        strip.scrollToPosition(position);
        idle();
        strip.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        idle();
    }

    /** 服务器上这一天/月的统计 */
    private static JSONObject slot(String date, String type) throws Exception {
        // Asks for a one-slot report whose start and end are the same key. These tests pass type
        // "1" with day keys and "2" with month keys. The slot's figures are the first entry of
        // details.
        return call("getSlotReport?startDate=" + date + "&endDate=" + date + "&type=" + type, session())
                .getJSONObject("data").getJSONArray("details").getJSONObject(0);
    }

    /** Robolectric走完视图动画时不调View.onAnimationEnd（系统在绘制时调），下拉圈靠它通知刷新：替系统调一次 */
    private static void endPullAnimation(View swipe) throws Exception {
        // Lets the pull circle's animation run its course on the paused main looper first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup group = (ViewGroup) swipe;
        // Takes child 0 if it is the ImageView, otherwise child 1.
        View circle = group.getChildAt(0) instanceof ImageView ? group.getChildAt(0) : group.getChildAt(1);
        // onAnimationEnd is not public, so it is reached by reflection with setAccessible.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(circle);
    }

    /** 手指在视图上自上而下滑过 */
    private static void swipeDown(View view) {
        // All events share one down time, and later events are stamped a few milliseconds apart to
        // form a drag.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // Starts 10 px from the top, centred horizontally. Twenty moves of 40 px reach 10 + 20 ×
        // 40 = 810, where the finger lifts at 300 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 40, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, 810, 0));
        idle();
    }
}
