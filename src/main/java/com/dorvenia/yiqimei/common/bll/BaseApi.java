/*
 * Builds and sends the app's signed HTTP requests. A caller fills an Api through Api.ApiBuilder,
 * which can start from the initParams and initHeaders defaults and, for uploads, gives every file
 * key an octet-stream media type. The Api constructor then replaces a missing context, params,
 * headers or factory with app-wide defaults. doGet, doPost and upload each check the network
 * first. When it is up they sign the params map in place through addSignParam and hand everything
 * to the shared HttpClientImpl; otherwise they report failure to the callback and return null. The
 * sign is an MD5 over the key-sorted params followed by a fixed secret.
 */
package com.dorvenia.yiqimei.common.bll;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.dorvenia.framework.net.http.HttpCallback;
import com.dorvenia.framework.net.http.HttpFactory;
import com.dorvenia.framework.net.http.HttpRequestHandle;
import com.dorvenia.framework.net.http.impl.HttpClientImpl;
import com.dorvenia.framework.util.MD5Util;
import com.dorvenia.framework.util.NetworkUtil;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.app.YQMHttpFactory;
import com.dorvenia.yiqimei.module.user.global.LoginUserStates;
import com.socks.library.KLog;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.MediaType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseApi {

    /**
     * 类型说明： 默认：byte[] text/plain：字符串 application/xml：Xml类文件
     * application/json：Json类文件(字符串) application/octet-stream:流文件
     */
    protected static final String MEDIA_TYPE_STREAM = "application/octet-stream";

    /**
     * Creates a new mutable map with the four fields every request starts with; clientID is sent
     * as an empty string and version comes from the application. Because each call returns a new
     * map, callers may add to it and sign it without touching other requests.
     */
    public static Map<String, String> initParams() {
        Map<String,String> mParams = new HashMap<>();
        mParams.put("platType", "android");// plat_type 平台类型 android/ios
        mParams.put("clientID", "");// client_id
        mParams.put("version", YQMApplication.versionName);// version 版本
        mParams.put("accountType", "1");//accountType	int	账号类型
        return mParams;
    }

    /**
     * Sends the stored login cookie under the header name sessionid only when one exists, so a
     * logged-out user's requests carry no session header and the returned map may be empty.
     */
    public static Map<String, String> initHeaders() {
        Map<String, String> headers = new HashMap<String, String>();

        if (!StrUtil.isEmpty(LoginUserStates.getInstance().getCookie())) {
            //cookie
            headers.put("sessionid", LoginUserStates.getInstance().getCookie());
        }

        return headers;
    }

    /**
     * http类的Get请求方法
     * @return
     */
    public HttpRequestHandle doGet(Api api) {
        HttpRequestHandle handle = null;
        // Signing happens only after the network check, so an offline call leaves params unchanged
        // and returns a null handle that callers must accept.
        if (NetworkUtil.isNetworkAvailable(api.context)) {
            addSignParam(api);
            handle = HttpClientImpl.getInstance().doGet(api.context, api.url, api.params, api.headers, api.cacheControl, api.httpFactory, api.httpCallback);
        } else {
            callbackNoneNetwork(api);
        }
        return handle;
    }

    /**
     * Http类的Post请求方法，默认为Post方式
     * @return
     */
    public HttpRequestHandle doPost(Api api) {
        HttpRequestHandle handle = null;
        if (NetworkUtil.isNetworkAvailable(api.context)) {
            addSignParam(api);
            handle = HttpClientImpl.getInstance().doPost(api.context, api.url, api.params, api.headers, api.cacheControl, api.httpFactory, api.httpCallback);
        } else {
            callbackNoneNetwork(api);
        }
        return handle;
    }

    /**
     * http类的上传方法 ,默认为Post方式 用于图片或者文件的上传
     * @return
     */
    public HttpRequestHandle upload(Api api) {
        HttpRequestHandle handle = null;
        if (NetworkUtil.isNetworkAvailable(api.context)) {
            addSignParam(api);
            // Unlike doGet and doPost, upload passes the file and media type maps instead of the
            // cache control.
            handle = HttpClientImpl.getInstance().uploadFiles(api.context, api.url, api.params, api.headers, api.filesMap, api.mediaTypeMap, api.httpFactory, api.httpCallback);
        } else {
            callbackNoneNetwork(api);
        }
        return handle;
    }

    /**
     * Reports the offline case through the same onFailure path as a real network failure, wrapping
     * the localized no-network text in a NetworkErrorException so the callback's network-error
     * branch handles it; with no callback nothing is reported.
     */
    private void callbackNoneNetwork(Api api) {
        if (api.httpCallback != null) {
            String error = YQMApplication.getInstance().getResources().getString(R.string.error_net_nonetwork);
            api.httpCallback.onFailure(new NetworkErrorException(error), error, api.url);
        }
    }

    /**
     * Adds "sign" into the caller's params map itself; an earlier "sign" entry left from a
     * previous request is dropped first so it is not signed too.
     */
    private void addSignParam(Api api) {
        api.params.remove("sign");
        String sign = getRequestSign(api.params);
        api.params.put("sign", sign);
    }

    /***************sign相关代码***************/

    public static String getRequestSign(Map<String,String> map){
        // A null map gives an empty sign rather than an exception.
        if(map==null){
            return "";
        }
        //map转换成list
        List<Map.Entry<String, String>> infoIds = new ArrayList<>(map.entrySet());
        //排序
        Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
            // Orders entries by key so the sign does not depend on HashMap iteration order; for
            // example, version=1.0 and platType=android are joined as platTypeandroidversion1.0.
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return (o1.getKey().toString().compareTo(o2.getKey()));
            }
        });
        //将参数转化成k + v的形式
        StringBuilder sbStr = new StringBuilder();
        Map.Entry<String,String> sucEntry = null;
        for(int i=0; i<infoIds.size(); i++){
            sucEntry = infoIds.get(i);
            // Keys and values are joined with no separator, so the receiving side must build the
            // string in exactly the same way for the signs to match.
            sbStr.append( sucEntry.getKey() + sucEntry.getValue());
        }
        KLog.d("所有参数字典排序后的字符串:" + sbStr.toString());
        //追加秘钥
        sbStr.append("YOUR_SIGN_SECRET");
        // The secret is appended only after the log line above, so the logged string does not
        // include it; the MD5 of the whole string is the returned sign.
        String md5 = MD5Util.md5(sbStr.toString());
        //拿到md5返回
        return md5;
    }


    /**
     * Holds one request's inputs. The field references are final, but the params map they point to
     * is still changed when the request is signed.
     */
    public static class Api {
        private final Context context;
        private final String url;
        private final Map<String, String> params;
        private final Map<String, String> headers;
        private final CacheControl cacheControl;
        private final HttpFactory httpFactory;
        private final HttpCallback httpCallback;
        private final Map<String, List<String>> filesMap;
        private final Map<String, MediaType> mediaTypeMap;

        public Api(Context context, String url,
                   Map<String, String> params, Map<String, String> headers, Map<String, List<String>> filesMap, Map<String, MediaType> mediaTypeMap,
                   CacheControl cacheControl, HttpFactory httpFactory, HttpCallback httpCallback) {
            // A null context is replaced by the application instance, so the network check and the
            // client always receive a context.
            if(context == null){
                this.context = YQMApplication.getInstance();
            }else{
                this.context = context;
            }
            this.url = url;
            // params and headers are never null after construction, and addSignParam depends on
            // params being present.
            if (params != null) {
                this.params = params;
            } else {
                this.params = initParams();
            }
            if (headers != null) {
                this.headers = headers;
            } else {
                this.headers = initHeaders();
            }
            this.cacheControl = cacheControl;

            // Without a factory, the app-wide YQMHttpFactory is used.
            if(httpFactory!=null) {
                this.httpFactory = httpFactory;
            } else {
                this.httpFactory = YQMHttpFactory.getInstance();
            }

            this.httpCallback = httpCallback;

            // filesMap and mediaTypeMap may stay null; only upload reads them.
            this.filesMap = filesMap;
            this.mediaTypeMap = mediaTypeMap;
        }

        /**
         * Collects request settings step by step. Defaults are applied only in build and the Api
         * constructor, except that the first putParams or putHeader call starts its map from
         * initParams or initHeaders.
         */
        public static class ApiBuilder {
            private Context context;
            private String url;
            private Map<String, String> params;
            private Map<String, String> headers;
            private Map<String, List<String>> filesMap;
            private Map<String, MediaType> mediaTypeMap;
            private CacheControl cacheControl;
            private HttpFactory httpFactory;
            private HttpCallback httpCallback;

            public ApiBuilder() {

            }

            public  ApiBuilder setContext(Context context) {
                this.context = context;
                return this;
            }

            public  ApiBuilder setUrl(String url) {
                this.url = url;
                return this;
            }

            /**
             * Empty values are dropped and their key is not added, so optional fields can be
             * passed unconditionally; for example, putParams("page", "") on a new builder leaves
             * only the four default params.
             */
            public  ApiBuilder putParams(String key, String value) {
                if (params == null) {
                    params = BaseApi.initParams();
                }
                if(!StrUtil.isEmpty(value)) {
                    params.put(key, value);
                }
                return this;
            }

            /**
             * Replaces the whole map and discards the defaults and earlier putParams entries; a
             * map given here gets no defaults added, and signing will write the sign into it.
             */
            public  ApiBuilder setParams(Map<String,String> params) {
                this.params = params;
                return this;
            }

            /**
             * Unlike putParams, this stores any value, empty or null included.
             */
            public  ApiBuilder putHeader(String key, String value) {
                if (headers == null) {
                    headers = BaseApi.initHeaders();
                }
                headers.put(key, value);
                return this;
            }

            /**
             * Replaces the whole header map, so a map set here gets no session header unless it
             * already holds one.
             */
            public  ApiBuilder setHeaders(Map<String, String> headers) {
                this.headers = headers;
                return this;
            }

            public  ApiBuilder setCacheControl(CacheControl cacheControl) {
                this.cacheControl = cacheControl;
                return this;
            }

            public  ApiBuilder setHttpFactory(HttpFactory httpFactory) {
                this.httpFactory = httpFactory;
                return this;
            }

            public  ApiBuilder setHttpCallback(HttpCallback httpCallback) {
                this.httpCallback = httpCallback;
                return this;
            }

            public  ApiBuilder setFilesMap(Map<String, List<String>> filesMap) {
                this.filesMap = filesMap;
                return this;
            }

            public  ApiBuilder setMediaTypeMap(Map<String, MediaType> mediaTypeMap) {
                this.mediaTypeMap = mediaTypeMap;
                return this;
            }

            /**
             * Each key maps to a list of file entries; a repeated key replaces the earlier list.
             */
            public  ApiBuilder putFiles(String key, List<String> files) {
                if (filesMap == null) {
                    filesMap = new HashMap<String, List<String>>();
                }
                filesMap.put(key, files);
                return this;
            }

            public  Api build() {
                // Media types are filled in only when files exist and no media type map was set; a
                // caller-supplied map is used as given, even if it lacks some file keys.
                if (filesMap != null && filesMap.size() > 0 && mediaTypeMap == null) {
                    mediaTypeMap = new HashMap<String, MediaType>();
                    Set<String> uploadKeys = filesMap.keySet();
                    for (String uploadKey : uploadKeys) {
                        mediaTypeMap.put(uploadKey, MediaType.parse(MEDIA_TYPE_STREAM));
                    }
                }
                return new Api(context, url, params, headers, filesMap, mediaTypeMap, cacheControl, httpFactory, httpCallback);
            }
        }

    }
}
