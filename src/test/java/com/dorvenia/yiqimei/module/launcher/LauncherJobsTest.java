/*
 * Robolectric tests for the launcher and home screen. They cover the welcome pager and the splash
 * before the login check, tab switching and the "+" post panel, and the two-press Back exit. They
 * also cover push-driven tab dots, new-order dialogs and notifications, Rong deep links, temp
 * folder cleanup, the bind-shop fallback, posting, and logout. Pushes go through `push()`, which
 * builds the unread JSON, broadcasts it to the app's package and idles. Intents meant for the
 * running home are delivered by `newIntent()`, which calls `onNewIntent` and then resumes it.
 * `assertTab` checks each tab in `HomeViewCache.tabViewModels` for both a visible content fragment
 * and a selected tab view.
 */
package com.dorvenia.yiqimei.module.launcher;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dorvenia.framework.cache.CacheManager;
import com.dorvenia.yiqimei.AppTestBase;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.bll.SystemStates;
import com.dorvenia.yiqimei.common.ui.viewcache.TitleFragmentViewCache;
import com.dorvenia.yiqimei.module.community.ui.fragments.CommunityPostNewFragment;
import com.dorvenia.yiqimei.module.community.ui.viewcache.CommunityPostNewViewCache;
import com.dorvenia.yiqimei.module.contact.ui.fragments.ContactConversationFragment;
import com.dorvenia.yiqimei.module.contact.ui.fragments.ContactConversationListFragment;
import com.dorvenia.yiqimei.module.launcher.ui.activitys.HomeActivity;
import com.dorvenia.yiqimei.module.launcher.ui.fragments.WelcomeFragment;
import com.dorvenia.yiqimei.module.launcher.ui.viewcache.HomeViewCache;
import com.dorvenia.yiqimei.module.launcher.ui.viewmodel.TabViewModel;
import com.dorvenia.yiqimei.module.order.ui.fragments.OrderDetailFragment;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;
import com.dorvenia.yiqimei.module.user.ui.fragments.LoginFragment;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static android.os.Looper.getMainLooper;
import static com.dorvenia.yiqimei.module.launcher.ui.viewcache.HomeViewCache.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 启动模块与首页：欢迎页、开场动画、五个标签、"+"面板、双击返回退出、推送消息、切换标签、发帖后回首页、注销后重新登录。
 */
public class LauncherJobsTest extends AppTestBase {

    @Test
    public void welcomeGuideLastPageGoesHomeAndRemembersInstall() {
        FragmentActivity welcome = launch();
        assertTrue(page(welcome) instanceof WelcomeFragment);
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.vp_image);
        View next = welcome.findViewById(R.id.btn_next);
        // The pager has three pages, and the next button stays hidden until the last one (index 2)
        // is current.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        idle();
        assertEquals(View.GONE, next.getVisibility());
        pager.setCurrentItem(2);
        idle();
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick();
        assertTrue(welcome.isFinishing());
        // Finishing the guide clears the first-install flag, so later starts skip the welcome
        // page.
        assertFalse(new SystemStates().checkIsFirstInstall());
        FragmentActivity home = next();
        assertTrue(home instanceof HomeActivity);
        assertNull("no splash on a normal start", splash(home));
        assertTrue(page(waitForLoginPage()) instanceof LoginFragment);
    }

    @Test
    public void splashPlaysBeforeTheLoginCheck() {
        // Marking the install as not first makes `launch()` open home directly, with the splash
        // fragment added.
        new SystemStates().changeToNotFirstInstall();
        FragmentActivity home = launch();
        Fragment splash = splash(home);
        assertNotNull(splash);
        // No activity has been started yet, so the login page is held back while the splash plays.
        assertNull("login waits for the splash", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        ImageView pic = (ImageView) splash.getView().findViewById(R.id.iv_pic);
        FragmentActivity login = waitForLoginPage();
        // By the time the login page appears, the splash image has reached `bg_launcher_pic3` and
        // the fragment has been removed.
        assertEquals("pictures played", R.drawable.bg_launcher_pic3, shadowOf(pic.getDrawable()).getCreatedFromResId());
        assertFalse(splash.isAdded());
        assertTrue(page(login) instanceof LoginFragment);
    }

    @Test
    public void tabsSwitchTheContent() throws Exception {
        HomeActivity home = loginAsNewBarber("100001");
        // The order tab is current right after login.
        assertTab(home, TAG_NAME_ORDER);
        // These are parallel arrays: each tab view id and the tag name it must select. The loop
        // ends on order, the tab it started from.
        int[] tabs = {R.id.layout_contact, R.id.layout_achievement, R.id.layout_community, R.id.layout_me, R.id.layout_order};
        String[] names = {TAG_NAME_CONTACT, TAG_NAME_ACH, TAG_NAME_COMMUNITY, TAG_NAME_ME, TAG_NAME_ORDER};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            assertTab(home, names[i]);
        }
    }

    @Test
    public void morePanelOpensEachNewPostPageAndCloses() throws Exception {
        HomeActivity home = loginAsNewBarber("100001");
        View titleBar = home.getSupportFragmentManager().findFragmentByTag("TitleFragment_TitleBar").getView();
        // The title bar's starting visibility is kept, so each check can confirm the panel hid it
        // and then restored it.
        int titleVisibility = titleBar.getVisibility();
        int[] entries = {R.id.layout_photos, R.id.layout_camera, R.id.layout_word};
        // These are parallel to `entries`: the start type each panel entry must pass to the
        // new-post page.
        byte[] types = {CommunityPostNewViewCache.TYPE_START_PHOTOS, CommunityPostNewViewCache.TYPE_START_CAMERA,
                CommunityPostNewViewCache.TYPE_START_NORMAL};
        for (int i = 0; i < entries.length; i++) {
            openMore(home);
            assertEquals(View.GONE, titleBar.getVisibility());
            more(home).getView().findViewById(entries[i]).performClick();
            idle();
            // The started intent carries a `TitleFragmentViewCache` under "ChangePage" inside a
            // bundle extra with the same key. Its container must name `CommunityPostNewFragment`
            // and hold the entry's start type.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            TitleFragmentViewCache cache = (TitleFragmentViewCache) started.getBundleExtra("ChangePage").getSerializable("ChangePage");
            assertEquals(CommunityPostNewFragment.class.getName(), cache.containerViewCache.containerViewModel.fragmentClazz);
            assertEquals(types[i], ((CommunityPostNewViewCache) cache.containerViewCache).startType);
            assertNull(more(home));
            assertEquals(titleVisibility, titleBar.getVisibility());
        }

        openMore(home);
        more(home).getView().findViewById(R.id.btn_close).performClick();
        waitUntil("panel closed by X", () -> more(home) == null);
        openMore(home);
        // Back with the panel open only closes the panel; home must not start finishing.
        home.onBackPressed();
        waitUntil("panel closed by Back", () -> more(home) == null);
        assertFalse(home.isFinishing());
        assertEquals(titleVisibility, titleBar.getVisibility());

        // 美圈标签标题栏右键也打开面板
        home.findViewById(R.id.layout_community).performClick();
        idle();
        View right = titleBar.findViewById(R.id.btn_right);
        (right != null && right.isShown() ? right : titleBar.findViewById(R.id.tv_right)).performClick();
        idle();
        assertNotNull(more(home));
    }

    @Test
    public void secondBackWithinTwoSecondsExits() throws Exception {
        HomeActivity home = loginAsNewBarber("100001");
        home.onBackPressed();
        idle();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Advancing the clock 3 seconds puts the second press outside the two-second window, so it
        // only warns again. The third press follows at once and finishes home.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        home.onBackPressed();
        idle();
        assertFalse("a slow second Back only warns again", home.isFinishing());
        home.onBackPressed();
        idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void pushMessagesShowTabDotsAndNewOrderDialog() throws Exception {
        HomeActivity home = loginAsNewBarber("100002");
        View communityDot = home.findViewById(R.id.iv_dot_community);
        View meDot = home.findViewById(R.id.iv_dot_me);
        // "null" is inserted as raw JSON, giving `"data":null` for comment (type 0) and review
        // (type 1) pushes.
        push(0, "null", "新评论", "有人评论了你的美圈");
        assertEquals(View.VISIBLE, communityDot.getVisibility());
        home.findViewById(R.id.layout_community).performClick();
        idle();
        assertEquals("opening the tab clears its dot", View.GONE, communityDot.getVisibility());

        push(1, "null", "新评价", "顾客评价了你");
        assertEquals(View.VISIBLE, meDot.getVisibility());
        home.findViewById(R.id.layout_me).performClick();
        idle();
        assertEquals(View.GONE, meDot.getVisibility());

        // `BASIC_ISO_DATE` gives yyyyMMdd, the date format the order API takes.
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        String session = LoginUserStates.getInstance().getCookie();
        JSONObject first = call("getorderbybarber?orderDate=" + today, session)
                .getJSONObject("data").getJSONArray("orderList").getJSONObject(0);
        // `JSONObject.quote` turns the order into a JSON string, so `data` holds the order as
        // escaped text, not as a nested object.
        push(2, JSONObject.quote(first.toString()), "新预约", "顾客预约了" + first.getString("name"));
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(hasText(decor, "顾客预约了" + first.getString("name")));
        // Cancel closes the dialog and leaves the Me tab current.
        clickText(decor, "取消");
        idle();
        assertTab(home, TAG_NAME_ME);

        // 第二条新预约：对话框显示的和"查看"打开的都是这一条
        String tomorrow = LocalDate.now().plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        // Books a second order for tomorrow at the slot "_1530". The name and the service list,
        // itself a JSON array, are URL-encoded.
        JSONObject second = call("addOrderByBarber?name=" + URLEncoder.encode("顾客乙", "UTF-8") + "&sex=0&serverName="
                + URLEncoder.encode("[\"剪发\"]", "UTF-8") + "&orderDate=" + tomorrow + "_1530", session).getJSONObject("data");
        push(2, JSONObject.quote(second.toString()), "新预约", "顾客预约了顾客乙");
        decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(hasText(decor, "顾客预约了顾客乙"));
        // "查看" switches home to the order tab and opens the detail page for the pushed order,
        // which must show 顾客乙.
        clickText(decor, "查看");
        idle();
        assertTab(home, TAG_NAME_ORDER);
        FragmentActivity detail = next();
        assertTrue(page(detail) instanceof OrderDetailFragment);
        waitUntil("order shown", () -> hasText(detail.getWindow().getDecorView(), "顾客乙"));
    }

    @Test
    public void orderPushWhileHomeIsCoveredComesBackThroughTheNotification() throws Exception {
        HomeActivity home = loginAsNewBarber("200001");
        String tomorrow = LocalDate.now().plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        JSONObject order = call("getorderbybarber?orderDate=" + tomorrow, LoginUserStates.getInstance().getCookie())
                .getJSONObject("data").getJSONArray("orderList").getJSONObject(0);
        // Pausing home makes the order push come in while home is covered, so it is posted as a
        // notification.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        push(2, JSONObject.quote(order.toString()), "新预约", "明天有新预约");

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The order notification is expected under id 2. Its saved intent is delivered to home,
        // which then shows the order dialog.
        Notification notification = shadowOf(nm).getNotification(2);
        assertEquals("明天有新预约", shadowOf(notification).getContentText().toString());
        newIntent(home, shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "明天有新预约"));
    }

    @Test
    public void rongNotificationOpensTheConversation() throws Exception {
        HomeActivity home = loginAsNewBarber("100001");
        String rong = "rong://" + home.getPackageName();
        newIntent(home, new Intent(Intent.ACTION_VIEW, Uri.parse(rong + "/conversation/private?targetId=20011")));
        FragmentActivity chat = next();
        assertTrue(page(chat) instanceof ContactConversationFragment);
        assertTrue(hasText(chat.getWindow().getDecorView(), "私信"));
        newIntent(home, new Intent(Intent.ACTION_VIEW, Uri.parse(rong + "/conversationlist")));
        assertTrue(page(next()) instanceof ContactConversationListFragment);
    }

    @Test
    public void homeClearsTheTempFolderButKeepsLoginAndInstallState() throws Exception {
        HomeActivity home = loginAsNewBarber("100001");
        // Drops a file into the app's temp folder under the cache path, to check that resuming
        // home deletes it.
        File temp = new File(CacheManager.getCahePath(RuntimeEnvironment.getApplication(), "dorvenia/yiqimei/temp/"));
        File photo = new File(temp, "crop.jpg");
        temp.mkdirs();
        assertTrue(photo.createNewFile());
        resume(home);
        waitUntil("temp cleared", () -> !photo.exists());
        // Cleanup must leave the cached "YQM_UserInfo" entry and the install flag alone.
        assertNotNull(CacheManager.getInstance().getAsSerializable("YQM_UserInfo"));
        assertFalse(new SystemStates().checkIsFirstInstall());
    }

    @Test
    public void leavingBindShopUnboundSwitchesToCommunity() throws Exception {
        HomeActivity home = loginAsNewBarber(null);
        // With no shop bound, login leads straight on to the bind-shop page.
        FragmentActivity bind = next();
        Intent bindIntent = bind.getIntent();
        bind.onBackPressed();
        idle();
        // The cancelled result is sent with no data intent, as Back produces, and home falls back
        // to the community tab.
        shadowOf(home).receiveResult(bindIntent, Activity.RESULT_CANCELED, null);
        idle();
        assertTab(home, TAG_NAME_COMMUNITY);
    }

    @Test
    public void postingFromThePanelReturnsToCommunity() throws Exception {
        HomeActivity home = loginAsNewBarber("100001");
        openMore(home);
        more(home).getView().findViewById(R.id.layout_word).performClick();
        idle();
        FragmentActivity post = next();
        // `nanoTime` makes the text unique, so finding it in the server's share list proves this
        // post was saved.
        String text = "今天的新造型 " + System.nanoTime();
        ((EditText) post.findViewById(R.id.et_text)).setText(text);
        idle();
        post.findViewById(R.id.btn_submit).performClick();
        // Submitting starts home again, and the test waits until that start is queued before
        // taking it.
        waitUntil("back to Home", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), again.getComponent().getClassName());
        newIntent(home, again);
        assertTab(home, TAG_NAME_COMMUNITY);
        assertTrue(call("getBarberShares?index=0", LoginUserStates.getInstance().getCookie()).toString().contains(text));
    }

    @Test
    public void logoutFromSettingsReturnsToLogin() throws Exception {
        HomeActivity home = loginAsNewBarber("100001");
        home.findViewById(R.id.layout_me).performClick();
        idle();
        ((ViewGroup) home.findViewById(R.id.itemlayout_system_setting)).getChildAt(0).performClick();
        FragmentActivity settings = next();
        settings.findViewById(R.id.btn_logout).performClick();
        idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        idle();
        // After the logout is confirmed, the user is logged out and home is started again.
        // Delivering that intent leads to the login page.
        assertFalse(LoginUserStates.getInstance().checkUserLogin());
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), again.getComponent().getClassName());
        newIntent(home, again);
        assertTrue(page(waitForLoginPage()) instanceof LoginFragment);
    }

    // ---------------------------------------------------------------- helpers

    /** singleTask的首页收到新的Intent后回到前台 */
    private void newIntent(HomeActivity home, Intent intent) {
        // The intent is delivered through `onNewIntent`, and home is then resumed so it reacts as
        // it would when brought to the front.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, intent);
        resume(home);
    }

    /** 信鸽替身：把透传消息以广播发给App的MessageReceiver */
    private static void push(int type, String data, String title, String content) {
        // `data` is inserted without quoting, so callers pass a JSON literal or a quoted string.
        // The number is always 1, and `serverTime` is empty.
        String custom = "{\"serverTime\":\"\",\"noReadMessage\":{\"type\":" + type + ",\"number\":1,\"data\":" + data + "}}";
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, title)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, custom));
        idle();
    }

    private static Fragment splash(FragmentActivity home) {
        // Returns the splash fragment by its tag, or null when it was never added or has been
        // removed.
        return home.getSupportFragmentManager().findFragmentByTag("TransitionFragment");
    }

    private static void openMore(HomeActivity home) {
        home.findViewById(R.id.iv_more).performClick();
        idle();
        assertNotNull(more(home));
    }

    private static Fragment more(HomeActivity home) {
        // The panel counts as open only while its fragment is added to the current page's child
        // fragment manager. Otherwise null is returned.
        Fragment f = page(home).getChildFragmentManager().findFragmentByTag("MoreAction");
        return f != null && f.isAdded() ? f : null;
    }

    /** 只有该标签的内容显示，且只有该标签被选中 */
    private static void assertTab(HomeActivity home, String current) {
        idle();
        // For each tab, the content fragment must be visible and of the declared class exactly
        // when it is current. Its tab view, found by tag, must be selected exactly when it is
        // current.
        for (TabViewModel tab : HomeViewCache.tabViewModels) {
            Fragment f = page(home).getChildFragmentManager().findFragmentByTag(tab.tabName);
            boolean isCurrent = tab.tabName.equals(current);
            assertEquals(tab.tabName + " content", isCurrent, f != null && f.isVisible());
            assertTrue(!isCurrent || tab.fragmentClazz.isInstance(f));
            assertEquals(tab.tabName + " selected", isCurrent, home.findViewById(R.id.layout_tabs).findViewWithTag(tab.tabName).isSelected());
        }
    }

    private static boolean hasText(View view, String text) {
        // Searches the view tree with `findText`, so any descendant showing the text counts.
        return findText(view, text) != null;
    }
}
