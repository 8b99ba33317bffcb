package com.dorvenia.framework.net.http;

import android.content.Context;

import com.dorvenia.framework.model.DefaultModel;
import com.squareup.okhttp.CacheControl;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 网络访问
 */
public interface HttpClient {

	/**
	 * 用于处理网络回调之前数据的处理
	 * @param rawData 回调的原始数据
	 * @param httpFactory 配置信息，主要是数据解析器和url的生成
	 * @param entityType 解析类型
	 */
	public DefaultModel parser(String rawData, HttpFactory httpFactory, Type entityType);

	/**
	 * post网络请求
	 * @param context
	 * @param url 请求的唯一值
	 * @param headers
	 * @param params
	 * @param cacheControl 缓存控制
	 * @param factory 配置信息，主要是数据解析器和url的生成、下载路径
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle doPost(Context context, String url, Map<String, String> params,
			Map<String, String> headers, CacheControl cacheControl,
			HttpFactory factory, HttpCallback callback);

	/**
	 * get网络请求
	 * @param context
	 * @param url 请求的唯一值
	 * @param headers
	 * @param params
	 * @param cacheControl 缓存控制
	 * @param factory 配置信息，主要是数据解析器和url的生成
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle doGet(Context context, String url, Map<String, String> params,
			Map<String, String> headers, CacheControl cacheControl,
			HttpFactory factory, HttpCallback callback);
}
