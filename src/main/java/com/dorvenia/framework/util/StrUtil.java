/*
 * Null-tolerant string checks for emptiness, length, mobile numbers and all-digit strings; null
 * counts as empty, as length 0, and as no match.
 */
package com.dorvenia.framework.util;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StrUtil {

    /**
     * 手机号：1开头的11位数字
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Needs at least one digit, so "" is not a number.
     */
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");

    /**
     * 是否为空（null或者""）
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 是否为手机号
     */
    public static boolean isMobileNo(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    /**
     * 是否全部为数字
     */
    public static boolean isNumber(String str) {
        return str != null && NUMBER.matcher(str).matches();
    }

    /**
     * 字符串长度，null为0
     */
    public static int strLength(String str) {
        return str == null ? 0 : str.length();
    }
}
