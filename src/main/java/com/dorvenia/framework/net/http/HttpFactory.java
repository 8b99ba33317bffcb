/*
 * Per-request configuration that rewrites the request URL and supplies the response parser.
 */
package com.dorvenia.framework.net.http;

import com.dorvenia.framework.parser.ParserTool;

public interface HttpFactory {
	/**
	 * 返回url的适配性
	 * @param url
	 * @return 转换后的新的url
	 */
	String getUrl(String url);
	/**
	 * 返回解析器工具，这样就可以将解析还原给调用者
	 * @return
	 */
	ParserTool getParserTool();
}
