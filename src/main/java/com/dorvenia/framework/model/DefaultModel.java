/*
 * Response envelope that pairs an error code and its message with a typed data payload.
 */
package com.dorvenia.framework.model;

public interface DefaultModel<T>{
    /**
     * 错误码
     * @return
     */
    public int getErrorCode();

    /**
     * 导致该错误码的原因
     * @return
     */
    public String getMessage();

    /**
     * 数据
     * @return
     */
    public T getData();
}
