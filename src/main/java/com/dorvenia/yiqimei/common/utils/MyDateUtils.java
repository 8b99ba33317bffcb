/*
 * Date string helpers: today's date in a chosen pattern, stepping a yyyyMMdd date by days or a
 * yyyyMM month by months, parsing to Date, and a month label. Both stepping methods share shift,
 * which parses and reformats with the same pattern, so the output has the same form as the input.
 */
package com.dorvenia.yiqimei.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 业绩模块使用的日期工具类
 */
public class MyDateUtils {

    /**
     * 按格式获取今天的日期字符串
     *
     * @param pattern 例如 yyyyMMdd、yyyyMM
     */
    public static String getCurrentStringDay(String pattern) {
        // Uses the device clock and default time zone.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
    }

    /**
     * 获取相隔若干天的日期
     *
     * @param date yyyyMMdd
     * @param days 相隔的天数，负数为之前
     * @return yyyyMMdd
     */
    public static String getDateOfLaterString(String date, int days) {
        // Example: 20160228 plus 2 gives 20160301, because 2016 has a 29 February.
        return shift(date, "yyyyMMdd", Calendar.DATE, days);
    }

    /**
     * 获取相隔若干月的月份
     *
     * @param month  yyyyMM
     * @param months 相隔的月数，负数为之前
     * @return yyyyMM
     */
    public static String getMonthOfLaterString(String month, int months) {
        // Example: 201612 plus 1 gives 201701; a month string parses to day 1, so month-end
        // overflow cannot happen.
        return shift(month, "yyyyMM", Calendar.MONTH, months);
    }

    /**
     * 字符串转日期
     *
     * @return 无法解析时返回null
     */
    public static Date getString2Date(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date);
        } catch (Exception e) {
            // Any failure, including a null string or a bad pattern, gives null instead of an
            // exception.
            return null;
        }
    }

    /**
     * 日期所在的月份，例如 5月
     */
    public static String getMonthOfDate(Date date) {
        if (date == null) {
            return "";
        }
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        return (calendar.get(Calendar.MONTH) + 1) + "月";
    }

    private static String shift(String value, String pattern, int field, int amount) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        try {
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(format.parse(value));
            calendar.add(field, amount);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            // Unparseable input comes back unchanged.
            return value;
        }
    }
}
