/*
 * Uploads files with headers and form parameters: each key in files maps to a list of file paths,
 * and paramSuffixs pairs keys with a MediaType. The factory may rewrite the URL and parses the
 * response, and results arrive through the HttpCallback.
 */
package com.dorvenia.framework.net.http;

import android.content.Context;

import com.squareup.okhttp.MediaType;

import java.util.List;
import java.util.Map;

public interface UploadClient {
    /**
     * 上传文件
     * @param context
     * @param url
     * @param headers 自定义的headers
     * @param params
     * @param files 需要上传的文件列表（键值对，这样才能适应当前服务器）
     * @param paramSuffixs 与文件相对应的后缀
     * @param factory 这里使用工厂方法，可以对参数进行动态构造或修改，也会使用其parser解析器
     * @param httpCallback
     * @return
     */
	HttpRequestHandle uploadFiles(Context context, String url, Map<String, String> params,
								  Map<String, String> headers, Map<String, List<String>> files, Map<String, MediaType> paramSuffixs,
								  HttpFactory factory, HttpCallback httpCallback);
}
