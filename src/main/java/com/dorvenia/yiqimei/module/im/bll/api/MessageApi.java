/*
 * Wraps the message box HTTP call: getmessagebox sends a GET to the getmessagebox endpoint with
 * the int type as a string parameter.
 */
package com.dorvenia.yiqimei.module.im.bll.api;

import com.dorvenia.framework.net.http.HttpCallback;
import com.dorvenia.framework.net.http.HttpRequestHandle;
import com.dorvenia.yiqimei.common.bll.BaseApi;

public class MessageApi extends BaseApi {

    /**
     * Returns the handle from doGet so callers can cancel the request later.
     */
    public HttpRequestHandle getmessagebox(int type, HttpCallback httpCallback) {
        Api.ApiBuilder builder = new Api.ApiBuilder();
        builder.putParams("type", Integer.toString(type))
                .setUrl("getmessagebox")
                .setHttpCallback(httpCallback);
        return doGet(builder.build());
    }


}
