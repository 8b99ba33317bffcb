/*
 * One-method contract for controllers that start a submit request and return its
 * HttpRequestHandle.
 */
package com.dorvenia.yiqimei.module.me.bll.controller;

import com.dorvenia.framework.net.http.HttpRequestHandle;

public interface SubmitController {
	public HttpRequestHandle submit();
}
