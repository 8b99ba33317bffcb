/*
 * Declares a logging back end with one method per level; every call carries the caller's
 * StackTraceElement so an implementation can report where the log came from.
 */
package com.apkfuns.logutils;

public interface LogImpl {
    void v(StackTraceElement element, String msg, Object... args);

    void d(StackTraceElement element, String msg, Object... args);

    void i(StackTraceElement element, String msg, Object... args);

    void w(StackTraceElement element, String msg, Object... args);

    void e(StackTraceElement element, String msg, Object... args);

    /**
     * json takes no format arguments, unlike the other string variants.
     */
    void json(StackTraceElement element, String msg);

    void wtf(StackTraceElement element, String msg, Object... args);

    /**
     * The Object overloads log a value directly, with no format string.
     */
    void v(StackTraceElement element, Object object);

    void d(StackTraceElement element, Object object);

    void i(StackTraceElement element, Object object);

    void w(StackTraceElement element, Object object);

    void e(StackTraceElement element, Object object);

    void wtf(StackTraceElement element, Object object);
}
