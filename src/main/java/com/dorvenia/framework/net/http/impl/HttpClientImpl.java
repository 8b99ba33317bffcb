/*
 * Builds OkHttp GET, form POST and multipart upload requests and runs them asynchronously,
 * reporting results through an HttpCallback. Each public request method resolves the URL through
 * the HttpFactory, adds optional headers and cache control, and then hands the Request to
 * sendRequest. sendRequest enqueues the call, sorts the outcome into cancel, failure or success,
 * and parses the body into a DefaultModel. The model type comes from the callback's generic
 * superclass. One OkHttpClient per instance holds the timeouts and is shared by every call made
 * through that instance.
 */
package com.dorvenia.framework.net.http.impl;

import android.content.Context;

import com.dorvenia.framework.error.ParserException;
import com.dorvenia.framework.model.DefaultModel;
import com.dorvenia.framework.net.http.HttpCallback;
import com.dorvenia.framework.net.http.HttpClient;
import com.dorvenia.framework.net.http.HttpFactory;
import com.dorvenia.framework.net.http.HttpRequestHandle;
import com.dorvenia.framework.net.http.UploadClient;
import com.dorvenia.framework.util.OkHttpUtil;
import com.dorvenia.framework.util.StrUtil;
import com.socks.library.KLog;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Http客户端 请求接口实现
 */
public class HttpClientImpl implements HttpClient, UploadClient {
    /**
     * Set once by getInstance, which checks it twice (before and inside the class lock), so
     * concurrent first calls create only one instance; volatile makes that write visible to other
     * threads.
     */
    public static volatile HttpClientImpl instance;
    //OkHttpClient
    private OkHttpClient okHttpClient;
    //Log Tag
    private static final String TAG = HttpClient.class.getSimpleName();

    /**
     * Lazily creates the shared instance; the public constructor still lets callers build separate
     * clients with their own OkHttpClient.
     */
    public static HttpClientImpl getInstance() {
        if (instance == null) {
            synchronized (HttpClientImpl.class) {
                if (instance == null) {
                    instance = new HttpClientImpl();
                }
            }
        }
        return instance;
    }


    /**
     * All three timeouts are 30000 ms, i.e. 30 seconds each for connecting, reading and writing.
     */
    public HttpClientImpl() {
        okHttpClient = new OkHttpClient();
        //设置超时时间
        okHttpClient.setConnectTimeout(30000, TimeUnit.MILLISECONDS);//连接超时时间
        okHttpClient.setReadTimeout(30000, TimeUnit.MILLISECONDS);//读取超时
        okHttpClient.setWriteTimeout(30000, TimeUnit.MILLISECONDS);//上传文件的超时
    }

    @Override
    public HttpRequestHandle doGet(Context context, String url, Map<String, String> params, Map<String, String> headers,
                                   CacheControl cacheControl, HttpFactory httpFactory, HttpCallback httpCallback) {
        // Query parameters are appended to the factory-resolved URL by OkHttpUtil.jointURL, while
        // the params map itself is also logged below.
        String realUrl = OkHttpUtil.jointURL(httpFactory.getUrl(url), params);
        KLog.d("Get请求" + ",url=" + realUrl);
        KLog.d("Get请求" + ",params=" + params.toString());

        Request.Builder builder = new Request.Builder();
        builder.url(realUrl);
        // Cache control is optional; without it the request uses OkHttp's default caching
        // behaviour.
        if (cacheControl != null) {
            builder.cacheControl(cacheControl);
        }
        if (headers != null) {
            for (String key : headers.keySet()) {
                builder.addHeader(key, headers.get(key));
            }
        }
        Request request = builder.build();
        return sendRequest(request, httpFactory, httpCallback);
    }


    @Override
    public HttpRequestHandle doPost(Context context, String url, Map<String, String> params, Map<String, String> headers,
                                    CacheControl cacheControl, HttpFactory httpFactory, HttpCallback httpCallback) {
        // Params become an application/x-www-form-urlencoded body, one field per map entry in the
        // map's iteration order.
        FormEncodingBuilder builder = new FormEncodingBuilder();
        KLog.d("Post请求" + ",url=" + httpFactory.getUrl(url));
        KLog.d("Post请求" + ",params=" + params.toString());
        for (String key : params.keySet()) {
            builder.add(key, params.get(key));
        }
        RequestBody formBody = builder.build();
        Request.Builder _builder = new Request.Builder();
        _builder.url(httpFactory.getUrl(url));
        _builder.post(formBody);
        if (cacheControl != null) {
            _builder.cacheControl(cacheControl);
        }
        if (headers != null) {
            for (String key : headers.keySet()) {
                _builder.addHeader(key, headers.get(key));
            }
        }
        Request request = _builder.build();
        return sendRequest(request, httpFactory, httpCallback);
    }

    @Override
    public HttpRequestHandle uploadFiles(Context context, String url, Map<String, String> params, Map<String, String> headers,
                                         Map<String, List<String>> filesMap, Map<String, MediaType> mediaTypeMap,
                                         HttpFactory httpFactory, HttpCallback httpCallback) {
        // Builds a multipart/form-data body: plain string fields first, then one part per existing
        // file.
        MultipartBuilder formParams = new MultipartBuilder().type(MultipartBuilder.FORM);
        KLog.d("Upload请求" + ",url=" + httpFactory.getUrl(url));
        // params is only concatenated here, so a null map is logged as "null" and skipped below.
        KLog.d("Upload请求" + ",params=" + params);
        //string参数
        if (params != null) {
            for (String key : params.keySet()) {
                formParams.addFormDataPart(key, params.get(key));
            }
        }

        if (filesMap != null) {
            // File lists and media types are paired by key, so mediaTypeMap needs an entry for
            // every key in filesMap; e.g. key "avatar" with two paths, one missing, yields a
            // single part named "avatar".
            for (String uploadKey : filesMap.keySet()) {
                List<String> fileList = filesMap.get(uploadKey);
                KLog.d("Upload请求" + ",fileList=" + fileList.toString());
                for (String fileName : fileList) {
                    File file = new File(fileName);
                    if (!file.exists()) {
                        //文件不存在则跳过
                        continue;
                    } else {
                        // MediaType
                        RequestBody fileRequestBody = RequestBody.create(mediaTypeMap.get(uploadKey), file);
                        //  Content
                        Headers headersContent = Headers.of("Content-Disposition", "form-data; name=\"" + uploadKey + "\";filename=\""
                                + fileName + "\"");
                        formParams.addPart(headersContent, fileRequestBody);
                    }
                }
            }
        }
        // A multipart body with no parts at all may be rejected by OkHttp's builder.
        RequestBody requestBody = formParams.build();

        Request.Builder builder = new Request.Builder();
        builder.url(httpFactory.getUrl(url));
        builder.post(requestBody);
        if (headers != null) {
            for (String key : headers.keySet()) {
                builder.addHeader(key, headers.get(key));
            }
        }
        Request request = builder.build();
        return sendRequest(request, httpFactory, httpCallback);

    }


    /**
     * Returns immediately with a handle that can cancel the call; the outcome arrives later on an
     * OkHttp worker thread, not the caller's thread.
     */
    public HttpRequestHandle sendRequest(final Request request, final HttpFactory httpFactory, final HttpCallback httpCallback) {
        final String realUrl = request.urlString();
        final Call call = okHttpClient.newCall(request);
        if (httpCallback != null) {
            // onStart fires synchronously before enqueueing, so it always precedes onCancel,
            // onFailure or onSuccess for the same URL.
            httpCallback.onStart(realUrl);
        }
        call.enqueue(new Callback() {
            // A cancelled call surfaces here as an IOException, and its message decides between
            // onCancel and onFailure.
            @Override
            public void onFailure(Request request, IOException e) {
                if (httpCallback != null) {
                    if (e != null) {
                        e.printStackTrace();
                    }
                    // Cancellation is recognised only by the exact messages "Canceled" or "Socket
                    // closed"; any other text goes to onFailure.
                    if (e != null && e.getMessage() != null && (e.getMessage().equals("Canceled") || e.getMessage().equals("Socket closed"))) {
                        //用户主动取消
                        httpCallback.onCancel(realUrl);
                    } else {
                        String errorMsg = null;
                        if (e != null) {
                            errorMsg = e.getMessage();
                        }
                        // Timeout and connect errors replace the raw exception message with fixed
                        // user-facing text.
                        if (e instanceof SocketTimeoutException) {
                            errorMsg = "连接超时";
                        } else if (e instanceof ConnectException) {
                            errorMsg = "服务器连接失败了,请检查网络...";
                        }
                        // An empty message falls back to a generic text, and a truncated-stream
                        // message is rewritten to a retry hint.
                        if (StrUtil.isEmpty(errorMsg)) {
                            errorMsg = "未知错误";
                        } else if (errorMsg.startsWith("unexpected end of stream on")) {
                            errorMsg = "数据读取失败,请重试";
                        }
                        httpCallback.onFailure(new Throwable(errorMsg), null, realUrl);
                    }
                    KLog.e("请求失败,error=" + e.getMessage() + "Exception=" + e.toString() + "," + "url=" + request.urlString());
                }
            }

            // Every branch reads the body at most once, since an OkHttp body can only be consumed
            // a single time.
            @Override
            public void onResponse(Response response) throws IOException {
                if (httpCallback != null) {
                    // A non-2xx status is reported as a failure whose message carries the raw
                    // error body.
                    if (!response.isSuccessful()) {
                        httpCallback.onFailure(new Throwable("Response is failure!" + response.body().string()), null, realUrl);
                    } else {
                        String responseContent = response.body().string();
                        KLog.json(responseContent);
                        // A 2xx response with an empty body counts as a failure, so the parser
                        // never receives an empty string.
                        if (responseContent == null || "".equals(responseContent)) {
                            httpCallback.onFailure(new Throwable("Response is empty!"), responseContent, realUrl);
                        } else {
                            // A null type is passed straight to the parser when the callback class
                            // has no type argument.
                            Type modelClass = getModelClass(httpCallback);
                            DefaultModel parseredModel = parser(responseContent, httpFactory, modelClass);
                            if (parseredModel != null) {
                                // The last argument is true when OkHttp served the response from
                                // its cache.
                                httpCallback.onSuccess(responseContent, parseredModel, realUrl, response.cacheResponse() != null);
                            } else {
                                httpCallback.onFailure(new ParserException("Parsered Model is Null!"), responseContent, realUrl);
                            }
                        }
                    }
                }
            }
        });
        return new HttpRequestHandleImpl(call);
    }

    //解析失败时返回null
    @Override
    public DefaultModel parser(String content, HttpFactory httpFactory, Type classType) {
        // Any exception the parser throws is swallowed, so callers see only null, which
        // sendRequest turns into a ParserException failure.
        DefaultModel defaultModel = null;
        try {
            defaultModel = httpFactory.getParserTool().parser(content, classType);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defaultModel;
    }


    /**
     * Reads the type argument from the callback's direct generic superclass; for an anonymous
     * subclass declared with type argument UserModel it returns UserModel, and otherwise null.
     */
    private Type getModelClass(HttpCallback httpCallback) {
        Type classType = null;
        Type superclass = ((httpCallback.getClass()).getGenericSuperclass());
        if (superclass instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) superclass;
            // Only the first type argument is used.
            classType = pt.getActualTypeArguments()[0];
        }
        return classType;
    }
}
