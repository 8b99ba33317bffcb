/*
 * Handle returned for an issued request, used to check or trigger its cancellation.
 */
package com.dorvenia.framework.net.http;

public interface HttpRequestHandle {
    /**
     * 是否已经取消
     * @return
     */
    public boolean isCancelled();

    /**
     * 取消请求
     * @param mayInterruptIfRunning
     * @return 是否成功执行取消操作.
     */
    public boolean cancel(boolean mayInterruptIfRunning);
}
