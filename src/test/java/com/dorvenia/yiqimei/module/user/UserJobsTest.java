/*
 * Exercises the user screens through Robolectric. Before each test the app is launched in the
 * not-first-install state and the login page is taken; the tests then type into fields, click, and
 * check toasts, LoginUserStates and the test server. Each account uses a fresh phone number from
 * newPhone(), and SMS codes are read back from the test server. register() and fillCodePage()
 * share the phone, code and password steps between the registration and forgot-password flows.
 */
package com.dorvenia.yiqimei.module.user;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dorvenia.yiqimei.AppTestBase;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.bll.SystemStates;
import com.dorvenia.yiqimei.module.user.bll.converter.LoginModelConverter;
import com.dorvenia.yiqimei.module.user.dal.model.LoginModel;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;
import com.dorvenia.yiqimei.module.user.ui.fragments.ForgetPsdFragment;
import com.dorvenia.yiqimei.module.user.ui.fragments.InputInfoFragment;
import com.dorvenia.yiqimei.module.user.ui.fragments.LoginFragment;
import com.dorvenia.yiqimei.module.user.ui.fragments.RegFragment;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 用户模块：登录、注册、忘记密码、退出，以及会话失效后重新登录。
 */
public class UserJobsTest extends AppTestBase {
    private FragmentActivity login;

    @Before
    public void openLoginPage() {
        new SystemStates().changeToNotFirstInstall();
        launch();
        login = waitForLoginPage();
        assertTrue(page(login) instanceof LoginFragment);
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        String phone = newPhone();
        // The account is created directly on the server, so only the login screen is exercised
        // here.
        registerOnServer(phone, "secret1");

        type(login, R.id.et_phonernumber, phone);
        type(login, R.id.et_password, "secret1");
        login.findViewById(R.id.btn_login).performClick();

        waitForToast("登录成功!");
        assertTrue(LoginUserStates.getInstance().checkUserLogin());
        assertEquals(phone, LoginUserStates.getInstance().getUserInfo().phoneNumber);
        // A successful login closes the login page.
        assertTrue(login.isFinishing());

        // 登录应答里没有性别时照样转换
        LoginModel noSex = new LoginModel();
        noSex.account = phone;
        // A LoginModel with only account set still converts, and account maps to phoneNumber.
        assertEquals(phone, new LoginModelConverter().changeToViewModel(noSex).phoneNumber);
    }

    @Test
    public void loginButtonNeedsPhoneAndPasswordAndWrongPasswordShowsServerMessage() throws Exception {
        String phone = newPhone();
        registerOnServer(phone, "secret1");
        View button = login.findViewById(R.id.btn_login);

        type(login, R.id.et_phonernumber, phone);
        // The button stays disabled until both fields are non-empty; clearing the phone below
        // disables it again.
        assertFalse("no password yet", button.isEnabled());
        type(login, R.id.et_password, "wrong12");
        type(login, R.id.et_phonernumber, "");
        assertFalse("no phone", button.isEnabled());

        type(login, R.id.et_phonernumber, phone);
        assertTrue(button.isEnabled());
        button.performClick();
        // A wrong password shows the server's message and leaves the user logged out with the
        // login page open.
        waitForToast("密码错误");
        assertFalse(LoginUserStates.getInstance().checkUserLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerWithSmsCodeThenPersonalInfo() throws Exception {
        String phone = newPhone();
        register(phone, "secret2", "小张");

        // 注册后即已登录，登录页随注册页一起关闭；服务器上账号已建立
        assertTrue(LoginUserStates.getInstance().checkUserLogin());
        assertEquals("小张", LoginUserStates.getInstance().getUserInfo().name);
        assertTrue(login.isFinishing());
        // Logs in directly on the server with the registered password.
        call("login?account=" + phone + "&password=secret2", null);
    }

    @Test
    public void forgotPasswordSetsNewOneAndLogsIn() throws Exception {
        String phone = newPhone();
        registerOnServer(phone, "oldpass");

        login.findViewById(R.id.tv_fortgetpassowrd).performClick();
        FragmentActivity forget = next();
        // The intent is kept because receiveResult matches a result to the request by the intent
        // that started it.
        Intent forgetIntent = forget.getIntent();
        assertTrue(page(forget) instanceof ForgetPsdFragment);
        fillCodePage(forget, phone, "newpass");
        forget.findViewById(R.id.btn_next).performClick();
        waitUntil("password changed", forget::isFinishing);

        // 结果回到登录页，它用新密码自动登录
        shadowOf(login).receiveResult(forgetIntent, shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
        waitForToast("登录成功!");
        assertTrue(LoginUserStates.getInstance().checkUserLogin());
        // The stored user now carries the new password.
        assertEquals("newpass", LoginUserStates.getInstance().getUserInfo().password);
    }

    @Test
    public void backOnLoginPageAsksAndQuits() {
        login.onBackPressed();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确认退出么？"));

        // Confirming in the quit dialog finishes the login page.
        clickText(dialog.getWindow().getDecorView(), "确认");
        idle();
        assertTrue(login.isFinishing());
    }

    @Test
    public void expiredSessionOpensLoginPageAgain() {
        // Finishes the first login page so that waitForLoginPage() after the relaunch returns a
        // new one.
        login.finish();
        UserViewModel user = new UserViewModel();
        user.phoneNumber = newPhone();
        user.cookie = "expired-session";
        user.isLogging = true;
        user.isBindShop = true;
        // Stores a logged-in user with a made-up cookie before the relaunch.
        LoginUserStates.getInstance().setUserInfo(user);

        // 首页的预约页请求订单，服务器答1400
        launch();
        FragmentActivity again = waitForLoginPage();
        assertTrue(page(again) instanceof LoginFragment);
    }

    /** 从登录页走完整个注册：短信验证码、密码、个人信息 */
    private void register(String phone, String password, String nickname) {
        login.findViewById(R.id.btn_reg).performClick();
        FragmentActivity reg = next();
        assertTrue(page(reg) instanceof RegFragment);
        fillCodePage(reg, phone, password);
        reg.findViewById(R.id.btn_next).performClick();

        // The info page starts only after the server accepts the code, so the test waits on the
        // registration page's started activities.
        waitUntil("personal info page", () -> shadowOf(reg).peekNextStartedActivity() != null);
        FragmentActivity info = next();
        assertTrue(page(info) instanceof InputInfoFragment);
        type(info, R.id.et_nickname, nickname);
        info.findViewById(R.id.btn_submit).performClick();
        waitForToast("注册成功!");
        // A successful registration closes both the info page and the registration page.
        waitUntil("register pages closed", () -> info.isFinishing() && reg.isFinishing());
    }

    private void fillCodePage(FragmentActivity activity, String phone, String password) {
        type(activity, R.id.et_phonenumber, phone);
        activity.findViewById(R.id.btn_getcode).performClick();
        waitUntil("sms code", () -> server.lastSmsCode(phone) != null);
        type(activity, R.id.et_code, server.lastSmsCode(phone));
        type(activity, R.id.et_password, password);
        // With phone, code and password all filled, the next button must be enabled.
        assertTrue(activity.findViewById(R.id.btn_next).isEnabled());
    }
}
