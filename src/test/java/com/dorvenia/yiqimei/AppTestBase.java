/*
 * Robolectric base for end-to-end tests. It starts one in-process replacement server per JVM and
 * points the app's HTTP hosts at it. It resets first-install and login state before each test, and
 * at the end waits for pending app requests before destroying every activity it opened. Activities
 * are followed as the app starts them: launch builds the launcher, next builds whatever was last
 * requested and keeps its controller for resume and teardown. Static helpers seed data on the
 * server over a separate HTTP client, wait for async results while pumping the main looper, and
 * find or click views by text.
 */
package com.dorvenia.yiqimei;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvenia.framework.cache.CacheManager;
import com.dorvenia.framework.net.http.impl.HttpClientImpl;
import com.dorvenia.yiqimei.common.app.YQMHttpFactory;
import com.dorvenia.yiqimei.common.bll.SystemStates;
import com.dorvenia.yiqimei.module.launcher.ui.activitys.HomeActivity;
import com.dorvenia.yiqimei.module.launcher.ui.activitys.LauncherActivity;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;
import com.flyco.dialog.entity.DialogMenuItem;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.ReplacementServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试基类：进程内启动替代服务器，把App指向它，并提供从LauncherActivity起跟随页面跳转的工具方法。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so it outlives each test instance and is started only once in the process.
     */
    protected static ReplacementServer server;
    /**
     * Added to the time in newPhone so that two calls close together still get different numbers.
     */
    private static int phoneSeq = 0;
    /**
     * Only activities opened through next() are recorded here; resume looks its controller up
     * here, and endTest destroys each one.
     */
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    @Before
    public void pointAppAtServer() {
        // System properties are set only at the first start; later tests rely on the static fields
        // assigned below.
        if (server == null) {
            server = ReplacementServer.start();
            System.setProperty("yqm.host", server.baseUrl());
            System.setProperty("yqm.imagehost", server.imageBaseUrl());
        }
        // 同一进程里YQMHttpFactory可能已按上一次的设置加载过
        YQMHttpFactory.URL_HOST = server.baseUrl();
        YQMHttpFactory.URL_HOST_IMAGE = server.imageBaseUrl();
        // 单例在同一进程的测试间保留：每个测试都从"首次安装、未登录"开始
        CacheManager.getInstance().remove("First_Install");
        LoginUserStates.getInstance().setUserInfo(null);
    }

    /** 等本测试发出的请求都回调完，免得迟到的应答落到下一个测试里 */
    protected void drainRequests() throws Exception {
        // The app's OkHttpClient is read from a private field by reflection so the test can watch
        // its dispatcher.
        Field field = HttpClientImpl.class.getDeclaredField("okHttpClient");
        field.setAccessible(true);
        final OkHttpClient client = (OkHttpClient) field.get(HttpClientImpl.getInstance());
        // Only running calls of the app's own client are counted; requests made through call() use
        // a separate client and are not included.
        waitUntil("requests done", () -> client.getDispatcher().getRunningCallCount() == 0);
        // Idling afterwards runs the callbacks that finished requests posted to the main thread.
        idle();
    }

    /** 测试结束时等请求回调完，再像系统一样销毁打开过的页面：控制器解除EventBus注册，后台线程不再更新界面 */
    @After
    public void endTest() throws Exception {
        // Draining comes first so that no callback reaches an activity after it is destroyed.
        drainRequests();
        for (ActivityController<?> controller : controllers.values()) {
            try {
                // Each controller goes through pause, stop and destroy in that order, as the
                // system would.
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // 已被App自己关闭并销毁的页面
            }
        }
        idle();
    }

    /** 每个测试一个新手机号，服务器上的用户互不干扰 */
    protected static String newPhone() {
        // The value is reduced modulo 10^7 and padded to 7 digits after "1380", giving 11 digits;
        // a sum ending in 42 yields "13800000042".
        return String.format("1380%07d", (System.nanoTime() / 1000 + ++phoneSeq) % 10000000);
    }

    /**
     * 在服务器上注册一个理发师账号（bindNumber不为null时绑定该店铺），再像用户一样启动App、
     * 在登录页登录，返回回到前台的首页。
     */
    protected HomeActivity loginAsNewBarber(String bindNumber) throws Exception {
        String phone = newPhone();
        // The server-side account exists before the app starts, so the login page can sign in with
        // it.
        JSONObject reg = registerOnServer(phone, "secret1");
        if (bindNumber != null) {
            // Binding uses the new account's session id taken from the registration response's
            // data.
            call("bindShop?bindNumber=" + bindNumber, reg.getJSONObject("data").getString("sessionid"));
        }
        // Marking the app as already installed makes the launcher go on to the home page.
        new SystemStates().changeToNotFirstInstall();
        HomeActivity home = (HomeActivity) launch();
        // The login page is opened by the home page after it checks login, so it is waited for
        // rather than expected at once.
        FragmentActivity login = waitForLoginPage();
        ((EditText) login.findViewById(R.id.et_phonernumber)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        // Idling lets the field watchers see the entered phone and password before the login
        // click.
        idle();
        login.findViewById(R.id.btn_login).performClick();
        // Login counts as done once the login page is finishing, which can come after an async
        // server reply.
        waitUntil("login", login::isFinishing);
        // The home page is paused and resumed to act as if it came back to the front after the
        // login page closed.
        return resume(home);
    }

    /** 直接在服务器上注册账号（昵称"王师傅"），返回注册应答 */
    protected static JSONObject registerOnServer(String phone, String password) throws Exception {
        // The code has to be sent first, because lastSmsCode reads the code the server recorded
        // for this phone.
        call("sendSMSCode?account=" + phone, null);
        call("checkSMSCode?account=" + phone + "&code=" + server.lastSmsCode(phone), null);
        return call("register?account=" + phone + "&password=" + password + "&sex=1&name=%E7%8E%8B%E5%B8%88%E5%82%85", null);
    }

    /** 上层页面关闭后，下面的页面回到前台 */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T resume(T activity) {
        ((ActivityController<T>) controllers.get(activity)).pause().resume();
        // Idling lets the resumed page's main-thread work run before it is returned.
        idle();
        return activity;
    }

    /** 直接请求替代服务器（准备测试数据），返回应答的JSON，error不为0时失败 */
    protected static JSONObject call(String pathAndQuery, String session) throws Exception {
        // Each call builds its own request with a new OkHttpClient, separate from the app's
        // client.
        Request.Builder request = new Request.Builder().url(server.baseUrl() + pathAndQuery);
        if (session != null) {
            request.header("sessionid", session);
        }
        // The body is read and parsed synchronously, so the data is in place before the test goes
        // on.
        JSONObject json = new JSONObject(new OkHttpClient().newCall(request.build()).execute().body().string());
        // A non-zero error fails the test with the path and the full response; a response without
        // an error field throws from getInt.
        if (json.getInt("error") != 0) {
            throw new AssertionError(pathAndQuery + ": " + json);
        }
        return json;
    }

    /** 像系统一样启动App：创建LauncherActivity，返回它跳转到的页面 */
    protected FragmentActivity launch() {
        // The launcher's own controller is not recorded, so it is not destroyed in endTest.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        return next();
    }

    /** 启动最近一次startActivity请求的页面并让主线程跑完 */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next() {
        // getNextStartedActivity takes the intent off the queue, so each requested start is built
        // only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        try {
            Class<T> clazz = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the new activity through creation, start and resume before it is
            // returned.
            ActivityController<T> controller = Robolectric.buildActivity(clazz, intent).setup();
            T activity = controller.get();
            // Recording the controller lets resume and endTest drive this activity later.
            controllers.put(activity, controller);
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** 页面的内容Fragment（标题栏页和单页都以此tag加入） */
    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F page(FragmentActivity activity) {
        // Returns null when no fragment was added under this tag.
        return (F) activity.getSupportFragmentManager().findFragmentByTag("TitleFragment_Container");
    }

    /** 首页在开场动画后检查登录，未登录时打开登录页 */
    protected FragmentActivity waitForLoginPage() {
        // The intent is only peeked here so that next() can still take it.
        waitUntil("login page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next();
    }

    protected static void idle() {
        // Runs the main-thread messages that are already due, without waiting for async work.
        ShadowLooper.idleMainLooper();
    }

    /** 等待网络回调等异步结果，期间一直执行主线程的消息 */
    protected static void waitUntil(String what, Callable<Boolean> condition) {
        // The deadline is 15 seconds of real time.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                // Each round advances the main looper by 50 ms of simulated time, then checks the
                // condition, then sleeps 20 ms of real time for background threads.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception from the condition fails the test at once instead of being retried.
            throw new AssertionError(e);
        }
        // fail is outside the try block, so the timeout message is not wrapped in another
        // AssertionError.
        fail("timed out waiting for " + what);
    }

    protected static void waitForToast(final String text) {
        waitUntil("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Matches only a toast with exactly this text.
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** 在服务器上注册另一个理发师（昵称name，只在服务器上），返回其会话 */
    protected static String otherBarber(String name) throws Exception {
        String phone = newPhone();
        call("sendSMSCode?account=" + phone, null);
        call("checkSMSCode?account=" + phone + "&code=" + server.lastSmsCode(phone), null);
        // The name is URL-encoded so that Chinese names survive in the query string.
        return call("register?account=" + phone + "&password=secret1&sex=0&name=" + enc(name), null)
                .getJSONObject("data").getString("sessionid");
    }

    /** 按UTF-8做URL编码（请求参数里的中文） */
    protected static String enc(String text) throws Exception {
        return URLEncoder.encode(text, "UTF-8");
    }

    /** 当前登录用户的会话 */
    protected static String session() {
        // This reads the session from the app's login state, so it is only set after a login in
        // the app.
        return LoginUserStates.getInstance().getCookie();
    }

    /** 在输入框里填入文字 */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        // Idling lets text watchers and the controller react before the test continues.
        idle();
    }

    /** 页面上某个TextView的文字 */
    protected static String text(Activity activity, int id) {
        // Fails with a cast exception if the id is not a TextView, and with a null pointer if no
        // view has it.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** root下某个TextView的文字 */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** root下（含root）某类的全部控件，按先序排列 */
    @SuppressWarnings("unchecked")
    protected static <T extends View> List<T> all(View root, Class<T> clazz) {
        List<T> out = new ArrayList<>();
        // The root is checked before its children, which gives pre-order.
        if (clazz.isInstance(root)) {
            out.add((T) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), clazz));
            }
        }
        // Descendants of any depth are searched, whether or not they are shown.
        return out;
    }

    /** root下（含root）第一个该类的控件，没有时失败 */
    protected static <T extends View> T find(View root, Class<T> clazz) {
        List<T> hits = all(root, clazz);
        if (hits.isEmpty()) {
            // The message names the class that was searched for.
            throw new AssertionError("no " + clazz.getSimpleName());
        }
        return hits.get(0);
    }

    /** root下全部TextView的文字（不论是否显示） */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView v : all(root, TextView.class)) {
            out.add(v.getText().toString());
        }
        return out;
    }

    /** 页面上全部TextView的文字 */
    protected static List<String> texts(Activity activity) {
        // The decor view covers the whole window, title bar included.
        return texts(activity.getWindow().getDecorView());
    }

    /** root下显示着该文字的第一个TextView，没有时为null */
    protected static View findText(View root, String text) {
        for (TextView v : all(root, TextView.class)) {
            // Only shown views with exactly matching text count, unlike texts(), which includes
            // hidden ones.
            if (v.isShown() && text.equals(v.getText().toString())) {
                return v;
            }
        }
        return null;
    }

    /** 点击显示该文字的控件（它自己没有点击监听时点有监听的上层），再让主线程跑完；没有时失败 */
    protected static void clickText(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            // The failure lists every text under root to show what was there instead.
            throw new AssertionError("no visible " + text + " in " + texts(root));
        }
        View target = v;
        // The climb stops at the first view with a click listener or when the parent is no longer
        // a View.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target.hasOnClickListeners() ? target : v).performClick();
        idle();
    }

    /** 点击页面上显示该文字的控件 */
    protected static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** 底部菜单对话框里点一项 */
    protected static void pickItem(String item) {
        idle();
        // The first ListView in the most recent dialog is used, and its items must be
        // DialogMenuItem.
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(((DialogMenuItem) list.getAdapter().getItem(i)).operName)) {
                // The item is clicked through the list with a null view, so the list's item click
                // listener receives position and id only.
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        // Reached only when no item's operName equals the requested text.
        throw new AssertionError("no item " + item);
    }
}
