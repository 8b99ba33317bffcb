/*
 * Builds the barber-side order requests. Each method puts its parameters, callback and endpoint
 * path into an Api built with ApiBuilder. It then passes that Api to the inherited doGet or doPost
 * and returns the resulting handle. Only addOrderByBarber posts; the other four requests are GETs.
 */
package com.dorvenia.yiqimei.module.order.bll.api;

import com.dorvenia.framework.net.http.HttpCallback;
import com.dorvenia.framework.net.http.HttpRequestHandle;
import com.dorvenia.yiqimei.common.bll.BaseApi;

public class OrderApi extends BaseApi {

    // 获取预约信息
    public HttpRequestHandle getOrderByBarber(int index, String orderDate, HttpCallback getOrderCallback) {
        // putParams takes strings, so index is converted to its decimal text first, while
        // orderDate is sent exactly as given.
        Api api = new Api
                .ApiBuilder()
                .putParams("index", String.valueOf(index))
                .putParams("orderDate", orderDate)
                .setHttpCallback(getOrderCallback)
                .setUrl("getorderbybarber")
                .build();
        return doGet(api);
    }

    public HttpRequestHandle getOrderDetailByBarber(String orderId, HttpCallback getOrderDetailCallback) {
        Api api = new Api
                .ApiBuilder()
                .putParams("orderId", orderId)
                .setHttpCallback(getOrderDetailCallback)
                .setUrl("getOrderDetailByBarber")
                .build();
        return doGet(api);
    }

    public HttpRequestHandle getBarberServers(HttpCallback httpCallback) {
        Api api = new Api
                .ApiBuilder()
                .setHttpCallback(httpCallback)
                .setUrl("getBarberServers")
                .build();
        return doGet(api);
    }

    /**
     * dates is passed through unchanged, so the caller must already have formatted it the way the
     * endpoint expects.
     */
    public HttpRequestHandle getBarberBusinessTime(String dates, HttpCallback httpCallback) {
        Api api = new Api
                .ApiBuilder()
                .putParams("dates", dates)
                .setHttpCallback(httpCallback)
                .setUrl("getBarberBusinessTime")
                .build();
        return doGet(api);
    }

    /**
     * This is the one request here that creates data, so it goes through doPost. sex is sent as
     * integer text, and the parameters are added in a different order from the method arguments.
     */
    public HttpRequestHandle addOrderByBarber(int sex, String name, String orderDate, String serverName,
                                              HttpCallback httpCallback) {
        Api api = new Api
                .ApiBuilder()
                .putParams("sex", Integer.toString(sex))
                .putParams("name", name)
                .putParams("serverName", serverName)
                .putParams("orderDate", orderDate)
                .setHttpCallback(httpCallback)
                .setUrl("addOrderByBarber")
                .build();
        return doPost(api);
    }
}
