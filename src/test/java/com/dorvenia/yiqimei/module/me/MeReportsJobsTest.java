/*
 * Robolectric tests cover the Me tab's reports, monthly goal, customer comments and own-post (美圈)
 * pages. Each test logs a barber in by id string, or with null for an unbound one, reads the
 * expected figures straight from the test server through call() with session(), and compares them
 * with the texts the pages show. Pages are taken with next() after a tap. Results go back through
 * receiveResult on the opening page, so no request codes are tracked here. tap(View) walks into
 * child views until one with a click listener accepts the click. rows() subtracts the header and
 * load-more rows from the adapter count.
 */
package com.dorvenia.yiqimei.module.me;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorvenia.framework.util.GsonUtil;
import com.dorvenia.yiqimei.AppTestBase;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.module.me.bll.converter.MeiQuanListConverter;
import com.dorvenia.yiqimei.module.me.dal.model.MeiQuanListModel;
import com.github.mikephil.charting.charts.PieChart;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的：报表（日账、月账）、月度目标、客户评价（列表、翻页、回复）、我的美圈（列表、翻页、删除）。
 */
public class MeReportsJobsTest extends AppTestBase {

    @Test
    public void reportsShowDailyAndMonthlyFiguresOfTheServer() throws Exception {
        FragmentActivity home = meTab(loginAsNewBarber("100001"));
        Date now = new Date();
        // Both report dates come from the same now, formatted as the server expects: a full day
        // for the daily report, year and month for the monthly one.
        JSONObject day = call("getDailyReport?reportDate=" + new SimpleDateFormat("yyyyMMdd").format(now), session()).getJSONObject("data");
        JSONObject month = call("getMonthReport?reportDate=" + new SimpleDateFormat("yyyyMM").format(now), session()).getJSONObject("data");

        tap(home.findViewById(R.id.itemlayout_tubiao));
        FragmentActivity reports = next();
        // The page fills tv_number once its daily request returns, so that is the signal to start
        // comparing.
        waitUntil("daily report", () -> !text(reports, R.id.tv_number).isEmpty());
        assertEquals("王师傅", text(reports, R.id.tv_name));
        assertEquals(day.getJSONObject("personTime").getString("personNumber"), text(reports, R.id.tv_number));
        assertEquals("￥" + day.getJSONObject("personTime").getString("unitPrice"), text(reports, R.id.tv_price));
        // Entry 1 of the completion array is what the page shows as today's rate and amount.
        JSONObject today = day.getJSONObject("achievement").getJSONArray("completion").getJSONObject(1);
        assertEquals(today.getString("rate") + "  ￥" + today.getString("money"), text(reports, R.id.today_rate));

        reports.findViewById(R.id.tv_monthly).performClick();
        // The monthly view is built after the click, so monthachieve may not exist yet and is
        // null-checked first.
        waitUntil("monthly report", () -> reports.findViewById(R.id.monthachieve) != null && !text(reports, R.id.monthachieve).isEmpty());
        assertEquals(month.getJSONObject("achievement").getString("completion"), text(reports, R.id.completeness));
        assertEquals("￥" + month.getJSONObject("achievement").getString("monthAchieve"), text(reports, R.id.monthachieve));
        assertEquals("￥" + month.getJSONObject("priceAnalyse").getString("unitPrice"), text(reports, R.id.tv_price));
        assertEquals(month.getJSONObject("priceAnalyse").getString("percentage") + "%", text(reports, R.id.tv_royalty));
        // The person pie chart gets one x label per slice, five in all for this data.
        assertEquals("one label a slice", 5, ((PieChart) reports.findViewById(R.id.pie_person_chart)).getData().getXVals().size());

        reports.findViewById(R.id.iv_back).performClick();
        assertTrue(reports.isFinishing());
    }

    @Test
    public void monthlyGoalIsShownAndSaved() throws Exception {
        FragmentActivity goal = openGoal();
        // This barber's stored goal is 15000, which the page loads into the field.
        assertEquals("15000", text(goal, R.id.et_goal));
        type(goal, R.id.et_goal, "18000");
        goal.findViewById(R.id.tv_right).performClick();
        waitForToast("设置成功");
        assertEquals("18000", call("getTargetAmount", session()).getJSONObject("data").getString("target"));
        assertEquals("18000", text(goal, R.id.et_goal));
    }

    @Test
    public void monthlyGoalRefusesEmptyTooLargeAndZero() throws Exception {
        FragmentActivity goal = openGoal();
        // iv_delete clears the field, giving the empty case.
        goal.findViewById(R.id.iv_delete).performClick();
        goal.findViewById(R.id.tv_right).performClick();
        waitForToast("数据不能为空");
        // A seven-digit goal is refused as too large and 0 as zero; none of the three refusals
        // changes the server's 15000.
        type(goal, R.id.et_goal, "1234567");
        goal.findViewById(R.id.tv_right).performClick();
        waitForToast("数据太大了");
        type(goal, R.id.et_goal, "0");
        goal.findViewById(R.id.tv_right).performClick();
        waitForToast("目标不能为0");
        assertEquals("15000", call("getTargetAmount", session()).getJSONObject("data").getString("target"));
    }

    @Test
    public void commentsAreListedPagedAndAnswered() throws Exception {
        FragmentActivity home = meTab(loginAsNewBarber("100003"));
        JSONObject first = call("getCommentsByBarber?index=0", session()).getJSONObject("data").getJSONArray("commentList").getJSONObject(0);
        tap(home.findViewById(R.id.itemlayout_evaluate));
        FragmentActivity comments = next();
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.rv_barbercoment);
        // 10 data rows is one full first page; the data starts at adapter position 1 because
        // position 0 is the header.
        waitUntil("first page", () -> rows(list) == 10);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(first.getString("name"), text(row, R.id.tv_username));
        assertEquals(first.getString("comment"), text(row, R.id.tv_content));

        row.findViewById(R.id.layout_tocomment).performClick();
        assertEquals(View.VISIBLE, comments.findViewById(R.id.layout_bottom_comment).getVisibility());
        // The reply button stays disabled until text is typed.
        assertFalse(comments.findViewById(R.id.btn_sure).isEnabled());
        type(comments, R.id.et_comment, "谢谢支持,欢迎再来");
        comments.findViewById(R.id.btn_sure).performClick();
        waitForToast("回复成功");
        // The reply shows in the row as the barber's name, a colon and the text.
        assertTrue(texts(list.findViewHolderForAdapterPosition(1).itemView).contains("王师傅: 谢谢支持,欢迎再来"));
        JSONArray replies = call("getCommentsByBarber?index=0", session()).getJSONObject("data")
                .getJSONArray("commentList").getJSONObject(0).getJSONArray("nodeComments");
        // A new reply is appended as the last entry of the comment's nodeComments.
        assertEquals("谢谢支持,欢迎再来", replies.getJSONObject(replies.length() - 1).getString("comment"));

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Scrolling to the last (load-more) row loads the next page, which adds one row here.
        waitUntil("second page", () -> rows(list) == 11);
    }

    @Test
    public void unboundBarberBindsShopThenSeesNoCommentsYet() throws Exception {
        FragmentActivity home = meTab(loginAsNewBarber(null));
        tap(home.findViewById(R.id.itemlayout_evaluate));
        FragmentActivity bind = next();
        type(bind, R.id.et_bindcode, "200002");
        bind.findViewById(R.id.btn_submit).performClick();
        waitForToast("店铺绑定成功");
        bind.findViewById(R.id.btn_submit).performClick();
        waitUntil("bind page closed", bind::isFinishing);
        // The bind result is handed back manually; the home page then opens the comments page.
        shadowOf(home).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        FragmentActivity comments = next();
        waitUntil("no comments view", () -> texts(comments.getWindow().getDecorView()).contains("暂时未收到用户评价"));
    }

    @Test
    public void meiquanListsOwnPostsPagesAndDeletes() throws Exception {
        FragmentActivity home = meTab(loginAsNewBarber(null));
        for (int i = 1; i <= 11; i++) {
            // Eleven posts, one more than the ten-row first page, so a second page exists; each
            // title ends with its number i, making post 11 the newest.
            call("addBarberShare?title=%E5%B8%96%E5%AD%90" + i, session());
        }
        tap(home.findViewById(R.id.itemlayout_meiquan));
        FragmentActivity meiquan = next();
        RecyclerView list = (RecyclerView) meiquan.findViewById(R.id.rv_meiquan);
        waitUntil("first page", () -> rows(list) == 10);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        String newest = call("getBarberShares?index=0", session()).getJSONObject("data").getJSONArray("shareList").getJSONObject(0).getString("id");
        assertTrue(texts(row).contains("帖子11"));
        // Row 2 was posted on the same day as row 1, so its day label is hidden.
        assertEquals("same day: one day label", View.GONE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_day).getVisibility());

        row.performClick();
        FragmentActivity detail = next();
        detail.findViewById(R.id.btn_right).performClick();
        pickItem("删除该美圈");
        waitUntil("detail closed", detail::isFinishing);
        // The detail page's result tells the list which post was deleted; resuming lets the list
        // act on it.
        shadowOf(meiquan).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        resume(meiquan);
        waitUntil("row removed", () -> rows(list) == 9);
        // Once the newest post is gone, the day label must move to the new first row.
        waitUntil("day label moved", () -> list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_day).isShown());
        // The deleted id must no longer appear anywhere in the first page the server returns.
        waitUntil("deleted on server", () -> !call("getBarberShares?index=0", session()).toString().contains("\"id\":\"" + newest + "\""));

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Ten posts remain and nine are shown, so the second page adds the last one, the oldest
        // post.
        waitUntil("second page", () -> rows(list) == 10);
        assertTrue(texts(list).contains("帖子1"));

        // 不同月份的同一天各有日期标签
        JSONObject page = call("getBarberShares?index=0", session()).getJSONObject("data");
        JSONObject second = page.getJSONArray("shareList").getJSONObject(1);
        // month % 12 + 1 moves the month on by one and wraps 12 to 1, e.g. 5 becomes 6, leaving
        // the day number unchanged.
        second.put("month", String.valueOf(second.getInt("month") % 12 + 1));
        MeiQuanListModel shares = GsonUtil.getGsonInstance().fromJson(page.toString(), MeiQuanListModel.class);
        // With the months differing, the converter must show a day label on item 1 even though its
        // day number matches item 0.
        assertTrue(new MeiQuanListConverter(new ArrayList<String>()).changeToViewModel(shares).dataList.get(1).isShowDay);
    }

    // ---------------------------------------------------------------------------------------

    private FragmentActivity openGoal() throws Exception {
        // Barber "100002" is the one whose stored goal is 15000; the wait ensures the field holds
        // it before a test edits it.
        FragmentActivity home = meTab(loginAsNewBarber("100002"));
        tap(home.findViewById(R.id.itemlayout_goal));
        FragmentActivity goal = next();
        waitUntil("goal loaded", () -> !text(goal, R.id.et_goal).isEmpty());
        return goal;
    }

    /**
     * Unlike the profile tests' version, this one does not look for a bind-shop page before
     * switching tabs.
     */
    private static FragmentActivity meTab(FragmentActivity home) {
        home.findViewById(R.id.layout_me).performClick();
        idle();
        return home;
    }

    /** 像手指一样点：ItemLayout把点击交给铺满它的子View */
    private static boolean tap(View view) {
        // Clicks the view itself if it has a listener that handles the click; otherwise tries each
        // child depth-first until one does.
        boolean hit = view.hasOnClickListeners() && view.performClick();
        for (int i = 0; !hit && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            hit = tap(((ViewGroup) view).getChildAt(i));
        }
        idle();
        return hit;
    }

    /** 列表里的数据行数（不含头部和加载更多） */
    private static int rows(RecyclerView list) {
        // Two adapter items are not data, so an adapter count of 12 means 10 rows.
        return list.getAdapter().getItemCount() - 2;
    }
}
