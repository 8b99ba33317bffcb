/*
 * Supplies the network layer's API base address and JSON parser as a lazily created singleton. The
 * API and image hosts come from system properties when set, otherwise from built-in defaults.
 */
package com.dorvenia.yiqimei.common.app;

import com.dorvenia.framework.net.http.HttpFactory;
import com.dorvenia.framework.parser.GsonParserTool;
import com.dorvenia.framework.parser.ParserTool;

/**
 * 网络请求配置：服务器地址、图片地址以及解析器
 */
public class YQMHttpFactory implements HttpFactory {

    /**
     * 接口服务器地址，可通过系统属性yqm.host指定
     */
    public static String URL_HOST = System.getProperty("yqm.host", "http://api.salon.example:8001/");

    /**
     * 线上图片服务器地址
     */
    public static final String URL_HOST_IMAGE_ONLINE_API = "http://api.salon.example:8001/images/";

    /**
     * 图片服务器地址，可通过系统属性yqm.imagehost指定
     */
    public static String URL_HOST_IMAGE = System.getProperty("yqm.imagehost", URL_HOST_IMAGE_ONLINE_API);

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile YQMHttpFactory instance;

    private YQMHttpFactory() {
    }

    public static YQMHttpFactory getInstance() {
        if (instance == null) {
            synchronized (YQMHttpFactory.class) {
                if (instance == null) {
                    instance = new YQMHttpFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 接口地址 = 服务器地址 + 接口路径
     */
    @Override
    public String getUrl(String url) {
        // No separator is added; with the default host, which ends in '/', a path that starts with
        // '/' gives a double slash.
        return URL_HOST + url;
    }

    @Override
    public ParserTool getParserTool() {
        return GsonParserTool.getInstance();
    }
}
