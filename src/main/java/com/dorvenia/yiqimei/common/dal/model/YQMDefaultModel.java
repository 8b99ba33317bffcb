/*
 * Holds a server response as an integer error code, a message and a typed payload, plus optional
 * extra parameters carrying a server time string and an unread-message summary; the three
 * interface getters expose the public fields error, msg and data to DefaultModel callers.
 */
package com.dorvenia.yiqimei.common.dal.model;

import com.dorvenia.framework.model.DefaultModel;

import java.io.Serializable;

public class YQMDefaultModel<T> implements DefaultModel<T> {

    @Override
    public int getErrorCode() {
        return error;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public String getMessage() {
        return msg;
    }

    public ExtParams getExtParams() {
        return extParams;
    }

    public int error;
    public String msg;
    public T data;

    public ExtParams extParams;

    public static class ExtParams implements Serializable {

        public static final int TYPE_COMMUNITY_COMMENT = 0;
        public static final int TYPE_ORDER_COMMENT = 1;
        public static final int TYPE_NEW_ORDER = 2;

        public String serverTime;
        public NoReadMessage noReadMessage;
    }

    public static class NoReadMessage implements Serializable{
        public String data;
        public String headImage;
        public int number;
        public int type;
    }
}
