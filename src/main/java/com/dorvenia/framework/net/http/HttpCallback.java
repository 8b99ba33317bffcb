/*
 * Receives the lifecycle events of one HTTP request, keyed by URL; onSuccess also gets the raw
 * body, the parsed model and whether the result came from cache.
 */
package com.dorvenia.framework.net.http;

import com.dorvenia.framework.model.DefaultModel;

public interface HttpCallback<MODEL extends DefaultModel> {

    void onCancel(String url);

    void onFailure(Throwable failure, String data, String url);

    void onProgressChanged(long bytesRead, long contentLength);

    void onRetry(String url, int retryNo);

    void onStart(String url);

    void onSuccess(String rawData, MODEL entity, String url, boolean cache);

    void onFinish(String url);
}
