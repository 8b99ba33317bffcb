/*
 * Builds one request per server action for a barber account. Each method fills an Api.ApiBuilder
 * with string parameters, an HttpCallback and a relative action name, then passes the built Api to
 * BaseApi's doGet, doPost or upload and returns the request handle. Results reach the caller only
 * through the callback it passes in. Every call starts a fresh builder, and the class declares no
 * fields of its own, so one instance serves any number of calls.
 */
package com.dorvenia.yiqimei.module.me.bll.api;

import com.dorvenia.framework.net.http.HttpCallback;
import com.dorvenia.framework.net.http.HttpRequestHandle;
import com.dorvenia.yiqimei.common.bll.BaseApi;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;

import java.util.ArrayList;
import java.util.List;

public class BarberApi extends BaseApi {
    /**
     * The typed code goes out under the key bindNumber; BindShopController reads shopName,
     * shopAddress, barberName and barberPosition from the data map of the reply.
     */
    public HttpRequestHandle bindShop(String bindCode, HttpCallback callback) {
        final Api api = new Api.ApiBuilder()
                .setHttpCallback(callback)
                .putParams("bindNumber", bindCode)
                .setUrl("bindShop")
                .build();
        return doGet(api);
    }

    public HttpRequestHandle getBarberRestTime(HttpCallback callback) {
        final Api api = new Api.ApiBuilder()
                .setHttpCallback(callback)
                .setUrl("getBarberRestTime")
                .build();
        return doGet(api);
    }

    /**
     * Both values are posted as given, so the caller decides their format.
     */
    public HttpRequestHandle setBusinessTime(String businessTime, String week, HttpCallback callback) {
        final Api api = new Api.ApiBuilder()
                .putParams("businessTime", businessTime)
                .putParams("week", week)
                .setHttpCallback(callback)
                .setUrl("setBusinessTime")
                .build();
        return doPost(api);
    }

    /**
     * The three text fields are always sent, but a head image file is attached only for a
     * non-null, non-empty path. The request goes through upload either way, so with no image it
     * carries text fields alone.
     */
    public HttpRequestHandle updateBarberDetail(String introduction, String skills, String nickName, String headImage, HttpCallback callback) {
        final Api.ApiBuilder apiBuilder = new Api.ApiBuilder()
                .setHttpCallback(callback)
                .setUrl("updateBarberDetail")
                .putParams("introduction", introduction)
                .putParams("skills", skills)
                .putParams("nickname", nickName);
        if (null != headImage && !headImage.isEmpty()) {
            List<String> files = new ArrayList<>();
            files.add(headImage);
            apiBuilder.putFiles("headImage", files);
        }
        return upload(apiBuilder.build());
    }

    public HttpRequestHandle barberDetails(HttpCallback callback) {
        final Api.ApiBuilder apiBuilder = new Api.ApiBuilder()
                .setHttpCallback(callback)
                .setUrl("barberDetails");
        return doGet(apiBuilder.build());
    }

    /**
     * The page index is sent as a decimal string, e.g. 2 becomes "2".
     */
    public HttpRequestHandle getBarberShares(int index, HttpCallback callback) {
        final Api.ApiBuilder apiBuilder = new Api.ApiBuilder()
                .putParams("index", Integer.toString(index))
                .setHttpCallback(callback)
                .setUrl("getBarberShares");
        return doGet(apiBuilder.build());
    }


    /**
     * The account is read from the logged-in user state at call time, so user info must already be
     * set or this call fails before any request is built; the feedback text travels under the key
     * comment by GET.
     */
    public HttpRequestHandle addfeedback(String feedback, HttpCallback callback) {
        final Api.ApiBuilder apiBuilder = new Api.ApiBuilder()
                .putParams("comment", feedback)
                .putParams("account", LoginUserStates.getInstance().getUserInfo().phoneNumber)
                .setHttpCallback(callback)
                .setUrl("addfeedback");
        return doGet(apiBuilder.build());
    }

    /**
     * The given url is sent as the images parameter of a GET.
     */
    public HttpRequestHandle delWorkDisplay(String url, HttpCallback callback) {
        final Api.ApiBuilder apiBuilder = new Api.ApiBuilder();
        apiBuilder.putParams("images", url);
        apiBuilder.setUrl("delWorkDisplay");
        apiBuilder.setHttpCallback(callback);
        return doGet(apiBuilder.build());
    }

    /**
     * With a null or empty list no request is made and null is returned, so callers must check the
     * handle; otherwise every path in the list is uploaded under the file key headImage.
     */
    public HttpRequestHandle addWorkDisplay(List<String> url, HttpCallback callback) {
        HttpRequestHandle requestHandle = null;
        if (url != null && url.size() > 0) {
            final Api.ApiBuilder apiBuilder = new Api.ApiBuilder();
            apiBuilder.putFiles("headImage", url);
            apiBuilder.setUrl("addWorkDisplay");
            apiBuilder.setHttpCallback(callback);
            requestHandle = upload(apiBuilder.build());
        }
        return requestHandle;
    }


    public HttpRequestHandle getCommentsByBarber(int index, HttpCallback callback) {
        final Api.ApiBuilder apiBuilder = new Api.ApiBuilder();
        // Same decimal-string paging parameter as getBarberShares.
        apiBuilder.putParams("index", Integer.toString(index));
        apiBuilder.setUrl("getCommentsByBarber");
        apiBuilder.setHttpCallback(callback);
        return doGet(apiBuilder.build());
    }


    /**
     * All four values are posted together; none is checked here for null or empty.
     */
    public HttpRequestHandle addBarberComments(String comment, String shopId, String barberId, String orderId, HttpCallback callback) {
        final Api.ApiBuilder apiBuilder = new Api.ApiBuilder();
        apiBuilder.putParams("comment", comment)
                .putParams("shopId", shopId)
                .putParams("barberId", barberId)
                .putParams("orderId", orderId)
                .setUrl("addBarberComments")
                .setHttpCallback(callback);
        return doPost(apiBuilder.build());
    }


    /**
     * getDailyReport and getMonthReport share the reportDate key and differ only in the action
     * name; the date string is passed through untouched.
     */
    public HttpRequestHandle getDailyReport(String date, HttpCallback callback) {
        final Api api = new Api.ApiBuilder()
                .putParams("reportDate", date)
                .setHttpCallback(callback)
                .setUrl("getDailyReport")
                .build();
        return doGet(api);
    }

    public HttpRequestHandle getMonthReport(String date, HttpCallback callback) {
        final Api api = new Api.ApiBuilder()
                .putParams("reportDate", date)
                .setHttpCallback(callback)
                .setUrl("getMonthReport")
                .build();
        return doGet(api);
    }

    /**
     * Reads the current target through the getTargetAmount action.
     */
    public HttpRequestHandle getMonthlyGoalReport(HttpCallback callback) {
        final Api api = new Api.ApiBuilder()
                .setHttpCallback(callback)
                .setUrl("getTargetAmount")
                .build();
        return doGet(api);
    }

    /**
     * Sends the new target by GET to updateTargetAmount.
     */
    public HttpRequestHandle setMonthlyGoal(String money, HttpCallback callback) {
        final Api api = new Api.ApiBuilder()
                .putParams("targetAmount", money)
                .setHttpCallback(callback)
                .setUrl("updateTargetAmount")
                .build();
        return doGet(api);
    }

    /**
     * Builds the same request as setMonthlyGoal but discards the returned handle, so the caller
     * gets nothing back to hold on to.
     */
    public void setMonthlyGoal1(String money, HttpCallback callback) {
        final Api api = new Api.ApiBuilder()
                .putParams("targetAmount", money)
                .setHttpCallback(callback)
                .setUrl("updateTargetAmount")
                .build();
        doGet(api);
    }
}
