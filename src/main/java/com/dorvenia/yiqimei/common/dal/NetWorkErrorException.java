/*
 * Checked exception type; the no-argument and message-only constructors each set a new Throwable
 * carrying the same message as the cause, while the third takes a caller-supplied cause.
 */
package com.dorvenia.yiqimei.common.dal;

public class NetWorkErrorException extends Exception {

    public NetWorkErrorException() {
        super("", new Throwable(""));
    }

    public NetWorkErrorException(String detailMessage) {
        super(detailMessage, new Throwable(detailMessage));
    }

    public NetWorkErrorException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
