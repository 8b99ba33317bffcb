/*
 * Wraps the account endpoints: each method fills an Api builder with request parameters, a
 * callback and a relative url, then sends it through the BaseApi helper for its verb. Login and
 * password change use doPost. Code sending, code checking, logout and user lookup use doGet.
 * Registration uses upload so that a head image can go as a file. Each method returns the
 * HttpRequestHandle from that helper, and the controllers here count a null handle as a request
 * that was not sent.
 */
package com.dorvenia.yiqimei.module.user.bll.api;

import com.dorvenia.framework.net.http.HttpCallback;
import com.dorvenia.framework.net.http.HttpRequestHandle;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.common.bll.BaseApi;

import java.util.ArrayList;
import java.util.List;

public class LoginRegApi extends BaseApi {

    /**
     * 登录
     * @param account
     * @param password
     * @param httpCallback
     * @return
     */
    public HttpRequestHandle login(String account, String password, HttpCallback httpCallback) {
        Api api = new Api.ApiBuilder()
                .putParams("account", account)
                .putParams("password", password)
                .setHttpCallback(httpCallback)
                .setUrl("login")
                .build();
        return doPost(api);
    }

    /**
     * 发送验证码
     * @param account
     * @param httpCallback
     * @return
     */
    public HttpRequestHandle sendSMSCode(String account, HttpCallback httpCallback) {
        // Asks for a code for the account only; GetCodeController starts its 60-second countdown
        // once this returns a non-null handle.
        Api api = new Api.ApiBuilder()
                .putParams("account", account)
                .setHttpCallback(httpCallback)
                .setUrl("sendSMSCode")
                .build();
        return doGet(api);
    }

    /**
     * 校验验证码
     * @param account
     * @param code
     * @param httpCallback
     * @return
     */
    public HttpRequestHandle checkSMSCode(String account, String code, HttpCallback httpCallback) {
        Api api = new Api.ApiBuilder()
                .putParams("account", account)
                .putParams("code", code)
                .setHttpCallback(httpCallback)
                .setUrl("checkSMSCode")
                .build();
        return doGet(api);
    }

    /**
     * 注册
     * @param account
     * @param password
     * @param sex
     * @param name
     * @param headImage
     * @param httpCallback
     * @return
     */
    public HttpRequestHandle register(String account,
                                      String password,
                                      int sex,
                                      String name,
                                      String headImage,
                                      HttpCallback httpCallback) {
        // sex is sent as its decimal text, so 1 becomes "1".
        Api.ApiBuilder builder = new Api.ApiBuilder()
                .putParams("account", account)
                .putParams("password", password)
                .putParams("sex", Integer.toString(sex))
                .putParams("name", name)
                .setHttpCallback(httpCallback)
                .setUrl("register");
        // The head image is attached under headImage only when the path is non-empty; otherwise
        // the request carries just the text fields but still goes through upload.
        if (!StrUtil.isEmpty(headImage)) {
            List<String> files = new ArrayList<String>();
            files.add(headImage);
            builder.putFiles("headImage", files);
        }
        Api api = builder.build();
        return upload(api);
    }

    /**
     * 修改密码
     * @param account
     * @param newpassword
     * @param code
     * @param httpCallback
     * @return
     */
    public HttpRequestHandle newpassword(String account, String newpassword, String code,
                                                      HttpCallback httpCallback) {
        // Posts to changePwd, sending the SMS code together with the new password;
        // ForgetPsdController issues this request as its whole code-check step.
        Api api = new Api.ApiBuilder()
                .putParams("account", account)
                .putParams("newpassword", newpassword)
                .putParams("code", code)
                .setHttpCallback(httpCallback)
                .setUrl("changePwd")
                .build();
        return doPost(api);
    }

    /**
     * 注销
     * @return
     */
    public HttpRequestHandle logout() {
        // Sets no callback, so the caller learns nothing of the reply beyond the returned handle.
        Api api = new Api.ApiBuilder()
                .setUrl("logout")
                .build();

        return doGet(api);
    }


    /**
     * 通过customerId获取个人信息
     * @param customerId
     * @param httpCallback
     * @return
     */
    public HttpRequestHandle getUserInfoByCustomerId(String customerId, HttpCallback httpCallback) {
        // Sent with doGet, with customerId as its only parameter.
        Api api = new Api.ApiBuilder()
                .setUrl("getUserInfoByCustomerId")
                .putParams("customerId", customerId)
                .setHttpCallback(httpCallback)
                .build();
        return doGet(api);
    }


}
