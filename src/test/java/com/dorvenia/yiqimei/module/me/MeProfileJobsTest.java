/*
 * Robolectric tests drive the Me tab of a freshly logged-in barber through several flows: profile
 * editing, head photo and works upload, shop binding, the skills editor, cache clearing, feedback,
 * logout and the about page. Each change is checked both on screen and in the barberDetails reply
 * that details() fetches straight from the test server with the session cookie. Pages started for
 * a result are taken with open(), which stores their request code in requestCodes. deliver() then
 * waits for such a page to finish and dispatches its result to the page that opened it, so open
 * must run for a page before deliver can be used on it. meTab first backs out of the bind-shop
 * page that an unbound barber is sent to, then switches to the Me tab.
 */
package com.dorvenia.yiqimei.module.me;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dorvenia.framework.cache.CacheManager;
import com.dorvenia.yiqimei.AppTestBase;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.ui.view.itemlayout.ItemLayout;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;
import com.dorvenia.yiqimei.module.user.ui.fragments.LoginFragment;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的：主页、个人信息（头像、昵称、简介/擅长服务）、作品、商铺绑定与商铺信息、系统设置（缓存、反馈、退出）、关于我们。
 */
public class MeProfileJobsTest extends AppTestBase {
    /**
     * Filled by open and read by deliver; keyed by the started Activity instance rather than its
     * class, so pages of the same class opened one after another keep separate codes.
     */
    private final Map<Activity, Integer> requestCodes = new HashMap<>();

    @Test
    public void meTabShowsUserAndNicknameEditReachesServer() throws Exception {
        // With a null argument the barber starts without a shop, as the shop-name line below
        // confirms, so meTab has a bind prompt to dismiss.
        FragmentActivity home = meTab(loginAsNewBarber(null));
        assertEquals("王师傅", text(home, R.id.tv_username));
        assertEquals("尚未绑定商铺", text(home, R.id.tv_shopname));

        FragmentActivity info = openInfo(home);
        assertEquals("王师傅", des(info, R.id.itemlayout_nickname));
        assertEquals("未绑定", des(info, R.id.itemlayout_shop_info));
        tap(info, R.id.itemlayout_nickname);
        // open must follow the tap directly so the request code it peeks belongs to the editor
        // just started from info.
        FragmentActivity edit = open(info);
        assertEquals("王师傅", ((EditText) edit.findViewById(R.id.et_text)).getText().toString());
        type(edit, R.id.et_text, "小美");
        edit.findViewById(R.id.btn_submit).performClick();
        // Submitting finishes the editor; deliver waits for that and hands its result to info,
        // which is what refreshes the nickname row.
        deliver(info, edit);
        waitForToast("修改成功");
        assertEquals("小美", des(info, R.id.itemlayout_nickname));
        JSONObject me = details();
        assertEquals("小美", me.getString("name"));
        // The introduction must still be empty, proving that saving the nickname sent no other
        // field.
        assertEquals("only the nickname changed", "", me.optString("introduction"));

        info.onBackPressed();
        // Delivering info's result to home resumes it, and the header then shows the new name.
        deliver(home, info);
        assertEquals("小美", text(home, R.id.tv_username));
    }

    @Test
    public void headPhotoFromCameraIsUploaded() throws Exception {
        FragmentActivity info = openInfo(meTab(loginAsNewBarber(null)));
        // Granted before the tap because the camera entry is chosen straight after it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(info, R.id.itemlayout_userhead);
        pickItem("自拍一张");
        // The camera page is taken and its result delivered at once; info then starts a second
        // page whose title-right button confirms the photo.
        deliver(info, open(info));
        FragmentActivity handle = open(info);
        clickTitleRight(handle);
        deliver(info, handle);
        waitForToast("修改成功");
        String head = details().getString("headImage");
        assertFalse(head.isEmpty());
        // The user's stored photo is the server's image base URL followed by the relative
        // headImage path from barberDetails.
        assertEquals(server.imageBaseUrl() + head, LoginUserStates.getInstance().getUserInfo().photo);
    }

    @Test
    public void worksAreAddedFromCameraAndDeleted() throws Exception {
        FragmentActivity home = meTab(loginAsNewBarber(null));
        FragmentActivity info = openInfo(home);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(info, R.id.itemlayout_works);
        FragmentActivity works = open(info);
        // Each call waits until the server holds i works, so the loop ends with exactly two, added
        // in order.
        for (int i = 1; i <= 2; i++) addWorkFromCamera(works, i);
        works.onBackPressed();
        deliver(info, works);
        // The row title carries the count after two spaces, e.g. two works give "作品  (2)".
        assertEquals("作品  (2)", ((ItemLayout) info.findViewById(R.id.itemlayout_works)).getTv_name().getText().toString());

        // 再次进入个人信息：作品来自服务器，删除后服务器上也没有了
        info.onBackPressed();
        deliver(home, info);
        // Info is reopened so the works page is filled from the server instead of from what this
        // visit added.
        info = openInfo(home);
        tap(info, R.id.itemlayout_works);
        works = open(info);
        RecyclerView list = (RecyclerView) works.findViewById(R.id.rv_works);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 is about to be deleted, so the server's entry at index 1 is the one expected to
        // remain at index 0.
        String kept = details().getJSONArray("workDisplay").getString(1);
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        waitUntil("work deleted", () -> details().getJSONArray("workDisplay").length() == 1);
        assertEquals(kept, details().getJSONArray("workDisplay").getString(0));
        assertEquals(1, list.getAdapter().getItemCount());

        // 点剩下的作品：看图页只有这一张（不显示"1 / 2"）
        waitUntil("grid redrawn", () -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.iv_img).performClick();
        // With only one image the viewer hides the tv_current counter.
        assertEquals(View.GONE, next().findViewById(R.id.tv_current).getVisibility());
    }

    @Test
    public void workDeletedInTheVisitThatAddedItStaysDeleted() throws Exception {
        FragmentActivity home = meTab(loginAsNewBarber(null));
        FragmentActivity info = openInfo(home);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(info, R.id.itemlayout_works);
        FragmentActivity works = open(info);
        addWorkFromCamera(works, 1);
        RecyclerView list = (RecyclerView) works.findViewById(R.id.rv_works);
        // getChildAt(0) needs the new work to be laid out first, not just present in the adapter.
        waitUntil("grid drawn", () -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // The delete has to reach the server before leaving; otherwise reopening could still list
        // the work.
        waitUntil("work deleted on the server", () -> details().getJSONArray("workDisplay").length() == 0);

        // 再次进入：作品页也没有了
        works.onBackPressed();
        deliver(info, works);
        info.onBackPressed();
        deliver(home, info);
        info = openInfo(home);
        tap(info, R.id.itemlayout_works);
        assertEquals(0, ((RecyclerView) open(info).findViewById(R.id.rv_works)).getAdapter().getItemCount());
    }

    @Test
    public void bindShopFromShopInfoShowsShopEverywhere() throws Exception {
        FragmentActivity home = meTab(loginAsNewBarber(null));
        FragmentActivity info = openInfo(home);
        tap(info, R.id.itemlayout_shop_info);
        FragmentActivity shop = open(info);
        // The shop info page of an unbound barber opens the bind page right away, so it is taken
        // with open(shop).
        FragmentActivity bind = open(shop);
        type(bind, R.id.et_bindcode, "200001");
        bind.findViewById(R.id.btn_submit).performClick();
        waitForToast("店铺绑定成功");
        assertEquals("店名 : 一起美·天府广场店", text(bind, R.id.tv_shopname));
        // After a successful bind the button reads 提交, and a second click closes the bind page
        // with its result.
        assertEquals("提交", text(bind, R.id.btn_submit));
        bind.findViewById(R.id.btn_submit).performClick();
        deliver(shop, bind);
        // The shop info page must survive the returned result; its label uses "店名: " while the
        // bind page uses "店名 : ".
        assertFalse("shop info stays open", shop.isFinishing());
        assertEquals("店名: 一起美·天府广场店", text(shop, R.id.tv_shopname));
        assertEquals("一起美·天府广场店", details().getJSONObject("shop").getString("shopName"));

        shop.onBackPressed();
        deliver(info, shop);
        assertEquals("已绑定", des(info, R.id.itemlayout_shop_info));
        info.onBackPressed();
        deliver(home, info);
        assertEquals("一起美·天府广场店", text(home, R.id.tv_shopname));
    }

    @Test
    public void bindShopRefusesEmptyAndUnknownCodes() {
        // This test declares no checked exception, so the wrapping login variant is used.
        FragmentActivity home = meTab(loginAsNewBarberQuietly());
        // For an unbound barber the order history row leads to the bind page instead.
        tap(home, R.id.itemlayout_orderhistory);
        FragmentActivity bind = open(home);
        bind.findViewById(R.id.btn_submit).performClick();
        waitForToast("请输入商铺绑定码...");
        type(bind, R.id.et_bindcode, "999999");
        bind.findViewById(R.id.btn_submit).performClick();
        waitForToast("绑定码无效,请核对后重试");
        // Neither the empty code nor the unknown code reveals the shop block or marks the user as
        // bound.
        assertEquals(View.GONE, bind.findViewById(R.id.layout_shop_info).getVisibility());
        assertFalse(LoginUserStates.getInstance().checkIsUserBindShop());
    }

    @Test
    public void skillsAreSavedAndEditorCountsAndRefusesTooLongOrEmptyText() throws Exception {
        FragmentActivity info = openInfo(meTab(loginAsNewBarber(null)));
        tap(info, R.id.itemlayout_server);
        FragmentActivity edit = open(info);
        type(edit, R.id.et_text, "剪发");
        edit.findViewById(R.id.btn_submit).performClick();
        deliver(info, edit);
        waitForToast("修改成功");
        assertEquals("剪发", des(info, R.id.itemlayout_server));
        assertEquals("剪发", details().getString("skills"));

        // 再次打开：计数显示已有文字的长度；超长、为空都不能提交
        tap(info, R.id.itemlayout_server);
        edit = open(info);
        // The counter shows current length over 20: "剪发" gives 2/20, and the 21-character text
        // typed next gives 21/20 while still being accepted in the field.
        assertEquals("2/20", text(edit, R.id.tv_text_count));
        type(edit, R.id.et_text, "剪发烫发染发护理造型剪发烫发染发护理造型剪");
        assertEquals("21/20", text(edit, R.id.tv_text_count));
        edit.findViewById(R.id.btn_submit).performClick();
        waitForToast("超过字数了...");
        // The empty text is refused with a different toast; both refusals keep the editor open.
        type(edit, R.id.et_text, "");
        edit.findViewById(R.id.btn_submit).performClick();
        waitForToast("服务不能为空...");
        assertFalse(edit.isFinishing());
    }

    @Test
    public void settingsMeasureAndClearTheCache() throws Exception {
        FragmentActivity home = meTab(loginAsNewBarber(null));
        // The same relative path is passed to CacheManager that the settings page measures, so a
        // 2048-byte file there makes the size label start with "当前缓存 2"; the unit text is not
        // checked.
        File dir = new File(CacheManager.getCahePath(YQMApplication.getInstance(), "dorvenia/yiqimei/cache/"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "junk.bin"))) {
            out.write(new byte[2048]);
        }
        tap(home, R.id.itemlayout_system_setting);
        FragmentActivity settings = open(home);
        waitUntil("cache size", () -> des(settings, R.id.itemlayout_clearcache).startsWith("当前缓存 2"));
        tap(settings, R.id.itemlayout_clearcache);
        // Clearing only happens after the confirmation dialog is answered.
        clickDialogText("确认");
        waitForToast("缓存清理成功...");
        assertFalse(new File(dir, "junk.bin").exists());
        // After clearing, the file is gone and the label reads "0B".
        assertEquals("当前缓存 0B", des(settings, R.id.itemlayout_clearcache));
    }

    @Test
    public void feedbackIsSentAndThanked() {
        FragmentActivity settings = openSettings();
        tap(settings, R.id.itemlayout_feedback);
        FragmentActivity edit = open(settings);
        type(edit, R.id.et_text, "预约提醒能再早一点吗");
        edit.findViewById(R.id.btn_submit).performClick();
        deliver(settings, edit);
        // Submitting produces two toasts, checked in this order.
        waitForToast("谢谢您宝贵的建议~~~");
        waitForToast("感谢您的反馈");
    }

    @Test
    public void logoutEndsTheSessionAndShowsLoginPage() throws Exception {
        FragmentActivity settings = openSettings();
        // Taken before logout so the old session can still be sent to the server afterwards.
        String session = LoginUserStates.getInstance().getCookie();
        settings.findViewById(R.id.btn_logout).performClick();
        clickDialogText("确认");
        // The page started as the confirmation takes effect is taken first; the login page is then
        // waited for separately.
        next();
        assertTrue(page(waitForLoginPage()) instanceof LoginFragment);
        assertFalse(LoginUserStates.getInstance().checkUserLogin());
        // The server answers a request with the old session using error code 1400 once logout has
        // ended it there.
        waitUntil("server session ended", () -> error("barberDetails", session) == 1400);
    }

    @Test
    public void aboutShowsVersion() {
        FragmentActivity settings = openSettings();
        tap(settings, R.id.itemlayout_about);
        assertEquals("v 1.0", des(next(), R.id.version_item));
    }

    // ---------------------------------------------------------------------------------------

    private FragmentActivity loginAsNewBarberQuietly() {
        // Turns the checked exception of loginAsNewBarber into an AssertionError so tests without
        // a throws clause can log in.
        try {
            return loginAsNewBarber(null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private FragmentActivity meTab(FragmentActivity home) {
        // Only an unbound barber gets the prompt; the test waits until it has been started, then
        // backs out of it before switching tabs.
        if (!LoginUserStates.getInstance().checkIsUserBindShop()) {
            // 未绑定商铺时预约页先打开商铺绑定：用户关掉它
            waitUntil("bind prompt", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            next().onBackPressed();
        }
        home.findViewById(R.id.layout_me).performClick();
        idle();
        return home;
    }

    private FragmentActivity openInfo(FragmentActivity home) {
        tap(home, R.id.itemlayout_info);
        FragmentActivity info = open(home);
        // The info page shows a fragment tagged "ProgressDialog" while details load; its removal
        // means the rows are filled.
        waitUntil("details loaded", () -> info.getSupportFragmentManager().findFragmentByTag("ProgressDialog") == null);
        return info;
    }

    private FragmentActivity openSettings() {
        FragmentActivity home = meTab(loginAsNewBarberQuietly());
        tap(home, R.id.itemlayout_system_setting);
        return open(home);
    }

    /** 打开caller刚启动的页面并记下请求码（Robolectric按Intent的类查请求码，同一个Activity类的页面会互相覆盖） */
    private <T extends Activity> T open(Activity caller) {
        // The request code must be peeked before next() takes the page off the started-activity
        // queue.
        int code = shadowOf(caller).peekNextStartedActivityForResult().requestCode;
        T started = next();
        requestCodes.put(started, code);
        return started;
    }

    /** 上层页面关闭后把它的结果交给打开它的页面 */
    private void deliver(Activity caller, Activity started) {
        // The result is read only after the page is finishing, then dispatched with the code open
        // stored, and the caller is resumed so it can redraw.
        waitUntil("page closed", started::isFinishing);
        shadowOf(caller).internalCallDispatchActivityResult(null, requestCodes.get(started),
                shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        resume(caller);
    }

    /** 作品页点“+”用相机拍一张，等服务器上有count件作品 */
    private void addWorkFromCamera(FragmentActivity works, int count) {
        clickTitleRight(works);
        pickItem("相机拍照");
        deliver(works, open(works));
        // count is the total expected on the server, not the number added by this call.
        waitUntil("work uploaded", () -> details().getJSONArray("workDisplay").length() == count);
    }

    private static JSONObject details() throws Exception {
        // Queries the server directly with the logged-in cookie and returns the reply's data
        // object.
        return call("barberDetails", LoginUserStates.getInstance().getCookie()).getJSONObject("data");
    }

    private static int error(String path, String session) throws Exception {
        // A plain OkHttp request carrying the session in a sessionid header, independent of the
        // app's own client; only the reply's error code is returned.
        Request request = new Request.Builder().url(server.baseUrl() + path).header("sessionid", session).build();
        return new JSONObject(new OkHttpClient().newCall(request).execute().body().string()).getInt("error");
    }

    private static String des(Activity activity, int id) {
        // Reads the right-hand description text of an ItemLayout row.
        return ((ItemLayout) activity.findViewById(id)).getTv_des().getText().toString();
    }

    /** 点一行（ItemLayout的点击在它的子视图上） */
    private static void tap(Activity activity, int id) {
        ((ItemLayout) activity.findViewById(id)).getItemView().performClick();
        idle();
    }

    private static void clickTitleRight(Activity activity) {
        // Prefers btn_right when it exists and is shown; otherwise tv_right is clicked, since
        // pages show one or the other.
        View right = activity.findViewById(R.id.btn_right);
        (right != null && right.isShown() ? right : activity.findViewById(R.id.tv_right)).performClick();
        idle();
    }

    private static void clickDialogText(String text) {
        // Idling first lets the dialog be shown before the latest one is looked up.
        idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }
}
