/*
 * Builds a URL by appending URL-encoded query parameters to a base address, in the map's iteration
 * order.
 */
package com.dorvenia.framework.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * OkHttp请求工具类
 */
public class OkHttpUtil {

    /**
     * 把参数拼接到url后面，参数值做URL编码
     *
     * @param url    请求地址
     * @param params 参数
     * @return 拼接后的url
     */
    public static String jointURL(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // Starts with '?' only if the url has none yet; e.g. "a?x=1" plus y="b c" gives
        // "a?x=1&y=b+c".
        boolean first = url.indexOf('?') < 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(first ? '?' : '&');
            first = false;
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        if (value == null) {
            // A null key or value becomes empty, so the pair is still written, e.g. "k=".
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
