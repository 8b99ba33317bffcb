/*
 * Builds and sends the friend-related HTTP GET requests. Each method puts its arguments into named
 * string parameters and sets the endpoint name and callback. It then returns the handle from doGet
 * so that callers can later cancel the request.
 */
package com.dorvenia.yiqimei.module.contact.bll.api;

import com.dorvenia.framework.net.http.HttpCallback;
import com.dorvenia.framework.net.http.HttpRequestHandle;
import com.dorvenia.yiqimei.common.bll.BaseApi;

public class ContactApi extends BaseApi {
    /**
     * 获取朋友<br>
     * index: 页码
     */
    public HttpRequestHandle getBarberFriends(int index, HttpCallback httpCallback) {
        // index is sent as its decimal string; the controller in this module asks only for page 0.
        Api api = new Api.ApiBuilder().putParams("index", String.valueOf(index))
                .setHttpCallback(httpCallback).setUrl("getBarberFriends").build();
        return doGet(api);
    }

    /**
     * 设置朋友昵称<br>
     * friendId: 朋友ID<br>
     * friendName: 朋友昵称
     * @param friendId 朋友ID
     */
    public HttpRequestHandle setBarberFriendsName(String friendId, String friendName, HttpCallback httpCallback) {
        Api api = new Api.ApiBuilder().putParams("friendId", friendId).putParams("friendName", friendName)
                .setHttpCallback(httpCallback).setUrl("setBarberFriendsName").build();
        return doGet(api);
    }

    /**
     * Values for the add argument of addBarBerFriend; passing DELETE (0) turns the same endpoint
     * into a removal.
     */
    public static final int ADD = 1;
    public static final int DELETE = 0;

    /**
     * 添加朋友<br>
     * add : 1添加;0删除;<br>
     * friendId: 朋友ID
     * @param friendId 朋友ID
     */
    public HttpRequestHandle addBarBerFriend(int add, String friendId, HttpCallback httpCallback) {
        // add goes out through Integer.toString, so 1 becomes "1" and 0 becomes "0"; any other int
        // is sent unchecked.
        Api api = new Api.ApiBuilder().putParams("add", Integer.toString(add)).putParams("friendId", friendId)
                .setHttpCallback(httpCallback).setUrl("addBarBerFriend").build();
        return doGet(api);
    }
}
