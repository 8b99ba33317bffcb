/*
 * Robolectric tests cover the order tab of HomeActivity and the pages it reaches: the day strip
 * with the selected day's orders, booking, order detail, history, rest days and the new-order
 * push. They also cover changes made elsewhere that end the shop binding or the session. The tab
 * fragment is found by tag in the home page fragment's child fragment manager. Orders are read
 * from the tv_username texts of visible rows and compared with what orders() fetches from the
 * server with the login cookie. Pages started from home are taken with next(), and deliver hands
 * their result back through receiveResult, idling before and after.
 */
package com.dorvenia.yiqimei.module.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.*;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.dorvenia.yiqimei.AppTestBase;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.view.calendarview.CalendarView;
import com.dorvenia.yiqimei.common.ui.view.itemlayout.ItemLayout;
import com.dorvenia.yiqimei.common.ui.view.wheelview.LoopView;
import com.dorvenia.yiqimei.module.contact.ui.activitys.ConversationActivity;
import com.dorvenia.yiqimei.module.launcher.ui.activitys.HomeActivity;
import com.dorvenia.yiqimei.module.launcher.ui.viewcache.HomeViewCache;
import com.dorvenia.yiqimei.module.me.ui.fragments.BindShopFragment;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 预约模块：订单提醒页（日期条、当天订单）、添加预约、订单详情、历史订单、休息日设置、新订单推送。
 */
public class OrderJobsTest extends AppTestBase {

    @Test
    public void orderTabListsOrdersOfTheSelectedDay() throws Exception {
        HomeActivity home = loginAsNewBarber("100001");
        View tab = orderTab(home);
        RecyclerView days = tab.findViewById(R.id.rv_date);
        RecyclerView list = tab.findViewById(R.id.rv_order_list);
        // The order of names is not checked here, only that all three of today's customers appear.
        waitUntil("today's orders", () -> names(list).containsAll(List.of("吴小姐", "郑先生", "李小姐")));
        assertTrue(texts(list).contains("03:00 PM"));
        assertEquals(LocalDate.now().getMonthValue() + "月", text(tab, R.id.tv_month));
        // Child 0 of the day strip is today, so child 2 below is two days ahead.
        assertEquals(LocalDate.now().getDayOfMonth() + "", text(days.getChildAt(0), R.id.tv_day));

        days.getChildAt(2).performClick();
        waitUntil("orders in two days", () -> names(list).equals(List.of("赵女士")));
        assertTrue(texts(list).contains("服务 : 赛灵娜 护理"));
    }

    @Test
    public void barberWithoutShopIsSentToBindShopAndLeavingOpensCommunity() throws Exception {
        HomeActivity home = loginAsNewBarber(null);
        // A barber without a shop is sent to the bind page without any tap.
        waitUntil("bind shop page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        FragmentActivity bind = next();
        assertTrue(page(bind) instanceof BindShopFragment);

        bind.onBackPressed();
        deliver(home, bind);
        // Leaving the bind page without binding switches home to the community tab and detaches
        // the order tab.
        assertFalse(tab(home, HomeViewCache.TAG_NAME_COMMUNITY).isDetached());
        assertTrue(tab(home, HomeViewCache.TAG_NAME_ORDER).isDetached());
    }

    @Test
    public void barberBooksACustomerAndTheTabJumpsToThatDay() throws Exception {
        HomeActivity home = loginAsNewBarber("200001");
        RecyclerView list = orderTab(home).findViewById(R.id.rv_order_list);
        FragmentActivity book = openMenu(home, "添加预约");

        // Confirming the section before a nickname is entered gives the empty-nickname toast.
        sure(book, R.id.expandlayout_info);
        waitForToast("昵称不能为空,请输入昵称...");
        type(book, R.id.et_nickname, "孙小姐");
        book.findViewById(R.id.btn_woman).performClick();
        sure(book, R.id.expandlayout_info);
        // The section header then reads the nickname, a space and the chosen sex.
        assertEquals("孙小姐 女", header(book, R.id.expandlayout_info));

        RecyclerView days = book.findViewById(R.id.rv_date);
        RecyclerView times = book.findViewById(R.id.rv_time);
        waitUntil("booking days", () -> days.getChildCount() > 1);
        sure(book, R.id.expandlayout_date);
        waitForToast("您还没有选择预定时间...");
        // Child 1 of the booking day strip is tomorrow; pick waits until its time slots are shown.
        pick(days, 1, times);
        // The first enabled slot's text is kept so the header can be matched against it.
        String at = firstEnabled(times).getText().toString();
        firstEnabled(times).performClick();
        sure(book, R.id.expandlayout_date);
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // The header is the ISO date, the weekday as 周 plus one character in brackets, then the
        // time.
        assertTrue(header(book, R.id.expandlayout_date).matches(tomorrow + " \\(周.\\) " + at));

        RecyclerView servers = book.findViewById(R.id.rv_server);
        waitUntil("services", () -> servers.getChildCount() == 5);
        View icon = book.findViewById(R.id.expandlayout_server).findViewById(R.id.iv_header_icon);
        ((View) icon.getParent()).performClick();
        assertFalse("closed without services", icon.isSelected());
        ((View) icon.getParent()).performClick();
        sure(book, R.id.expandlayout_server);
        waitForToast("请选择服务类型...");
        // Submit stays disabled while no service is chosen.
        assertFalse(book.findViewById(R.id.btn_submit).isEnabled());
        row(servers, "烫发").performClick();
        row(servers, "护理").performClick();
        sure(book, R.id.expandlayout_server);
        // Each chosen service is followed by a space, giving a trailing space.
        assertEquals("烫发 护理 ", header(book, R.id.expandlayout_server));

        book.findViewById(R.id.btn_submit).performClick();
        waitForToast("新订单预定成功...");
        // The booking page's result makes home switch the list to the booked day.
        deliver(home, book);
        waitUntil("tomorrow's list", () -> names(list).contains("孙小姐"));
    }

    @Test
    public void openingAnOrderShowsItsDetailMarksItReadAndOffersChat() throws Exception {
        HomeActivity home = loginAsNewBarber("100002");
        RecyclerView list = orderTab(home).findViewById(R.id.rv_order_list);
        waitUntil("today's order", () -> names(list).contains("吴小姐"));
        row(list, "吴小姐").performClick();
        FragmentActivity detail = next();

        assertEquals("吴小姐", text(detail, R.id.tv_username));
        assertEquals("一起美·春熙路店", text(detail, R.id.tv_shopname));
        assertTrue(text(detail, R.id.tv_time).matches(LocalDate.now() + " \\(周.\\) 17:00"));
        // Opening the detail marks the order read on the server, where isRead becomes "1".
        waitUntil("read on server", () -> orders(LocalDate.now()).getJSONObject(0).getString("isRead").equals("1"));
        drainRequests();

        detail.findViewById(R.id.btn_message).performClick();
        // The message button starts ConversationActivity, checked through the next started
        // intent's component.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());

        detail.onBackPressed();
        deliver(home, detail);
        // After returning, the unread dot in that row is hidden.
        assertEquals(View.GONE, row(list, "吴小姐").findViewById(R.id.iv_noread).getVisibility());
    }

    @Test
    public void historyShowsYesterdaysOrdersAndOpensOne() throws Exception {
        HomeActivity home = loginAsNewBarber("100001");
        orderTab(home);
        home.findViewById(R.id.layout_me).performClick();
        idle();
        ((ItemLayout) home.findViewById(R.id.itemlayout_orderhistory)).getItemView().performClick();
        idle();
        FragmentActivity history = next();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // History opens on yesterday's month, labelled with the year, 年, a space, then the month
        // and 月.
        assertEquals(yesterday.getYear() + "年 " + yesterday.getMonthValue() + "月", text(history, R.id.tv_month));
        RecyclerView list = history.findViewById(R.id.rv_order_list);
        waitUntil("yesterday's orders", () -> names(list).equals(List.of("周先生")));

        row(list, "周先生").performClick();
        FragmentActivity detail = next();
        assertEquals("周先生", text(detail, R.id.tv_username));
        // iv_state is shown on a past order's detail.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_state).getVisibility());
    }

    @Test
    public void restDaysAreSetByWeekdayAndSingleDays() throws Exception {
        HomeActivity home = loginAsNewBarber("100001");
        orderTab(home);
        FragmentActivity rest = openMenu(home, "休息时间");
        ViewPager months = ((CalendarView) rest.findViewById(R.id.calendarView)).getVpCalendar();
        waitUntil("calendar", () -> months.getChildCount() > 0);

        rest.findViewById(R.id.layout_loop_picker).performClick();
        idle();
        LoopView picker = rest.findViewById(R.id.loopview);
        // Tapping two items below the centre changes the weekly rest day, which the assertion
        // below expects to be 星期一.
        tapBelowCentre(picker, 2);
        rest.findViewById(R.id.btn_ok).performClick();
        waitUntil("weekly rest", () -> "星期一".equals(text(rest, R.id.tv_week)) && texts(months).contains("休"));

        // 点一个可选的日期设为休息；再点掉一个周一（相邻月份的格子里另有它隐藏的一份）
        LocalDate marked = null, unmarked = null;
        // Pages through the calendar until one day has been marked and one unmarked; every month
        // page's cells are collected on each pass, since neighbouring grids hold copies of edge
        // days.
        for (int page = 1; marked == null || unmarked == null; months.setCurrentItem(page++), idle()) {
            List<View> cells = new ArrayList<>();
            for (int g = 0; g < months.getChildCount(); g++) cells.addAll(children((ViewGroup) months.getChildAt(g)));
            for (View cell : cells) {
                Object tag = cell.findViewById(R.id.tv_date).getTag();
                // Hidden or disabled cells cannot be tapped and are skipped.
                if (!cell.isShown() || !cell.isEnabled()) continue;
                // A cell showing only digits is a normal day, and clicking it makes it a rest day.
                if (marked == null && text(cell, R.id.tv_date).matches("\\d+")) {
                    cell.performClick();
                    marked = date(tag);
                } else if (unmarked == null && text(cell, R.id.tv_date).equals("休") && cells.stream().anyMatch(
                        c -> !c.isShown() && tag.equals(c.findViewById(R.id.tv_date).getTag()))) {
                    // A 休 cell is unmarked only if a hidden cell with the same tag exists in
                    // another month's grid, so the test also covers keeping those copies in step.
                    cell.performClick();
                    unmarked = date(tag);
                }
            }
        }
        // 没有网络时提交：提示之后进度框不再挡住页面
        ConnectivityManager cm = (ConnectivityManager) rest.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the submit must fail with a toast and the progress dialog must go
        // away; the original network info is restored afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        rest.findViewById(R.id.btn_submit).performClick();
        waitForToast("网络不可用,请检查网络设置");
        waitUntil("progress removed", () -> rest.getSupportFragmentManager().findFragmentByTag("ProgressDialog") == null);
        shadowOf(cm).setActiveNetworkInfo(online);
        rest.findViewById(R.id.btn_submit).performClick();
        waitForToast("修改休息时间成功...");
        assertTrue(rest.isFinishing());

        JSONObject set = call("getBarberRestTime", LoginUserStates.getInstance().getCookie()).getJSONObject("data");
        assertEquals("星期一", set.getString("week"));
        String days = set.getJSONArray("restDay").toString();
        assertTrue(days, days.contains(marked.toString()) && !days.contains(unmarked.toString()));
        // The weekly rest must still yield Mondays: if marked is a Wednesday, with(next(MONDAY))
        // gives the following Monday, and plusWeeks(1) gives the Monday after.
        assertTrue(days, days.contains(marked.with(TemporalAdjusters.next(DayOfWeek.MONDAY)).plusWeeks(1).toString()));
        // Home is resumed first so the menu can open the rest page again, which must load the
        // saved weekday.
        FragmentActivity again = openMenu(resume(home), "休息时间");
        waitUntil("saved", () -> "星期一".equals(text(again, R.id.tv_week)));
    }

    @Test
    public void newOrderPushOpensTheOrderOnItsDay() throws Exception {
        HomeActivity home = loginAsNewBarber("100001");
        View tab = orderTab(home);
        RecyclerView list = tab.findViewById(R.id.rv_order_list);
        waitUntil("today's orders", () -> names(list).contains("郑先生"));

        // 信鸽透传消息带着新订单
        JSONObject order = orders(LocalDate.now().plusDays(1)).getJSONObject(0);
        // The push payload carries a noReadMessage of type 2 whose data is tomorrow's first order
        // as a JSON string.
        JSONObject custom = new JSONObject().put("noReadMessage", new JSONObject().put("type", 2).put("data", order.toString()));
        // The broadcast uses the push library's message action, limited to this app's package,
        // with title, content and custom content extras.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
                .setPackage(home.getPackageName()).putExtra("title", "新订单")
                .putExtra("content", "张先生预约了明天11:00").putExtra("custom_content", custom.toString()));
        idle();
        // The push shows a dialog fragment tagged "NewsOrderDialog", whose text includes the push
        // content.
        View shown = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("NewsOrderDialog")).getDialog().getWindow().getDecorView();
        assertTrue(texts(shown).contains("张先生预约了明天11:00"));
        clickText(shown, "查看");

        assertEquals("张先生", text(next(), R.id.tv_username));
        // Viewing the order also switches the tab's list to tomorrow, so today's customer
        // disappears.
        waitUntil("tomorrow", () -> names(list).contains("张先生") && !names(list).contains("郑先生"));
    }

    @Test
    public void shopTakenOverElsewhereGives1002AndTheBindShopPage() throws Exception {
        HomeActivity home = loginAsNewBarber("200001");
        View tab = orderTab(home);
        waitUntil("no orders today", () -> texts(tab).contains(home.getString(R.string.error_nodata_orderlist)));

        // 另一位理发师接过这个绑定码
        String phone = newPhone();
        // A second barber registers through the SMS-code flow and binds the same code, which takes
        // the shop away from the logged-in barber.
        call("sendSMSCode?account=" + phone, null);
        call("checkSMSCode?account=" + phone + "&code=" + server.lastSmsCode(phone), null);
        String other = call("register?account=" + phone + "&password=secret1&sex=1&name=x", null).getJSONObject("data").getString("sessionid");
        call("bindShop?bindNumber=200001", other);

        ((RecyclerView) tab.findViewById(R.id.rv_date)).getChildAt(1).performClick();
        // The day tap makes the next order request, which now sends the barber to the bind page.
        waitUntil("bind shop page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(page(next()) instanceof BindShopFragment);
    }

    @Test
    public void loggingInAgainRebuildsTheDayStripFromToday() throws Exception {
        HomeActivity home = loginAsNewBarber("100001");
        View tab = orderTab(home);
        RecyclerView days = tab.findViewById(R.id.rv_date);
        RecyclerView list = tab.findViewById(R.id.rv_order_list);
        waitUntil("today's orders", () -> names(list).contains("郑先生"));
        days.getChildAt(1).performClick();
        waitUntil("tomorrow's orders", () -> names(list).contains("张先生"));

        // 密码在别处被重置：会话失效，回到登录页重新登录
        String phone = LoginUserStates.getInstance().getUserInfo().phoneNumber;
        call("sendSMSCode?account=" + phone, null);
        // Resetting the password by SMS code ends the logged-in session, so the next day tap leads
        // to the login page.
        call("changePwd?account=" + phone + "&code=" + server.lastSmsCode(phone) + "&newpassword=secret2", null);
        days.getChildAt(2).performClick();
        FragmentActivity login = waitForLoginPage();
        type(login, R.id.et_phonernumber, phone);
        type(login, R.id.et_password, "secret2");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil("login", login::isFinishing);
        // After logging in again home is resumed, and the day strip must start from today rather
        // than the day chosen before.
        resume(home);

        waitUntil("today again", () -> names(list).contains("郑先生") && !names(list).contains("赵女士"));
    }

    private static View orderTab(HomeActivity home) {
        // The order tab fragment may be added later than home, so it is waited for before its view
        // is read.
        waitUntil("order tab", () -> tab(home, HomeViewCache.TAG_NAME_ORDER) != null);
        return tab(home, HomeViewCache.TAG_NAME_ORDER).getView();
    }

    private static Fragment tab(HomeActivity home, String name) {
        // Tabs are child fragments of home's page fragment, found by the tags in HomeViewCache.
        return page(home).getChildFragmentManager().findFragmentByTag(name);
    }

    private static List<View> children(ViewGroup group) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) out.add(group.getChildAt(i));
        return out;
    }

    /** 标题栏菜单中点一项，返回打开的页面 */
    private FragmentActivity openMenu(HomeActivity home, String item) {
        // The title-right button opens a popup whose list rows are matched by text.
        home.findViewById(R.id.btn_right).performClick();
        idle();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        row(menu.findViewById(R.id.layout_list), item).performClick();
        idle();
        return next();
    }

    /** 页面关闭后把结果交回首页 */
    private void deliver(HomeActivity home, Activity page) {
        idle();
        // The page's own intent is passed as the request, then home handles the result code and
        // intent.
        shadowOf(home).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        idle();
    }

    private static String header(Activity book, int section) {
        return text(book.findViewById(section), R.id.tv_text);
    }

    /** 点分组标题上的"确定" */
    private static void sure(Activity page, int section) {
        // Each expandable section has its own btn_sure, found inside the section view.
        page.findViewById(section).findViewById(R.id.btn_sure).performClick();
        idle();
    }

    private static View row(ViewGroup list, String text) {
        // Returns the first child whose texts contain the given text; get() throws if none does.
        return children(list).stream().filter(v -> texts(v).contains(text)).findFirst().get();
    }

    private static TextView firstEnabled(RecyclerView times) {
        // Returns null when no slot is enabled, which pick relies on while waiting.
        return (TextView) children(times).stream().filter(View::isEnabled).findFirst().orElse(null);
    }

    private static org.json.JSONArray orders(LocalDate day) throws Exception {
        // Orders of one day fetched from the server with the login cookie; index=0 asks for the
        // first page.
        return call("getorderbybarber?index=0&orderDate=" + day, LoginUserStates.getInstance().getCookie())
                .getJSONObject("data").getJSONArray("orderList");
    }

    /** 轻点滚轮中线下方第items项 */
    private static void tapBelowCentre(LoopView picker, int items) {
        waitUntil("picker laid out", () -> picker.getHeight() > 0);
        // The tap lands below the middle by items sevenths of the height: with items 2 and a
        // height of 700 that is 700 × (0.5 + 2/7) = 550.
        float y = picker.getHeight() * (0.5f + items / 7f);
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // Idling for a second lets the wheel finish moving after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** 点一天，等它的时间段显示出来 */
    private static void pick(RecyclerView days, int day, RecyclerView times) {
        // An array holds the flag so the observer and the wait lambda can share it.
        boolean[] shown = {false};
        times.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown[0] = true;
            }
        });
        days.getChildAt(day).performClick();
        // Both conditions are needed: the adapter must have changed after the click, and an
        // enabled slot must exist.
        waitUntil("times of the day", () -> shown[0] && firstEnabled(times) != null);
    }

    private static LocalDate date(Object calendarTag) {
        // Calendar tags are parsed as year, full English month name and day of month.
        return LocalDate.parse((String) calendarTag, DateTimeFormatter.ofPattern("yyyyMMMMd", Locale.ENGLISH));
    }

    /** 列表中各行显示的顾客名 */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Only visible rows with a tv_username count, which leaves out headers, placeholders and
        // hidden rows.
        for (View row : children(list)) if (row.findViewById(R.id.tv_username) != null && row.isShown()) out.add(text(row, R.id.tv_username));
        return out;
    }
}
