/*
 * Wraps an OkHttp Call so that callers can cancel or check a request started by
 * HttpClientImpl.sendRequest.
 */
package com.dorvenia.framework.net.http.impl;

import com.dorvenia.framework.net.http.HttpRequestHandle;
import com.squareup.okhttp.Call;

/**
 * Http客户端请求 接口调用实现
 */
public class HttpRequestHandleImpl implements HttpRequestHandle {
    private Call call;

    public HttpRequestHandleImpl(Call call) {
        this.call = call;
    }

    /**
     * Returns true only if this call actually cancelled the request; mayInterruptIfRunning has no
     * effect.
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean cancelFlag = false;

        if (call.isCanceled()) {
            cancelFlag = false;
        } else {
            call.cancel();
            cancelFlag = true;
        }
        return cancelFlag;
    }

    @Override
    public boolean isCancelled() {
        return call.isCanceled();
    }

}
