/*
 * Converts date text for display: 24-hour time to 12-hour AM/PM text, an order timestamp to a date
 * with a Chinese weekday, and server time to a seven-day list of DayViewModel entries starting
 * today. Every formatter uses Locale.ENGLISH and the device time zone. Parse failures return the
 * input unchanged or null rather than throwing. The weekday label comes from WEEKS through getWeek
 * for both the order format and the day list.
 */
package com.dorvenia.yiqimei.common.utils;

import com.dorvenia.yiqimei.module.order.ui.viewmodel.DayViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtil {

    /**
     * 服务器时间的格式，例如 2016-05-12 10:30:00.000000
     */
    public static final String dateFormatYMDHMSSSSSSS = "yyyy-MM-dd HH:mm:ss.SSSSSS";

    /**
     * 解析服务器时间用的格式：只取到秒，其后的小数位不参与解析
     */
    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";

    /**
     * 预约首页显示的天数（从今天开始）
     */
    private static final int DAY_COUNT = 7;

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1; since SUNDAY is 1, index 0 is Sunday.
     */
    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * 时分 转 时分上下午，例如 14:30 转为 02:30 PM
     *
     * @param time HH:mm
     * @return hh:mm a，无法解析时原样返回
     */
    public static String formatHM2HMA(String time) {
        if (time == null) {
            return null;
        }
        try {
            // SimpleDateFormat.parse(String) stops after HH:mm, so trailing text such as seconds
            // is ignored; 00:05 becomes 12:05 AM.
            Date date = new SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(time);
            return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * 预约时间 转 带星期的显示时间，例如 20160512_1030 转为 2016-05-12 (周四) 10:30
     *
     * @param orderDate yyyyMMdd_HHmm（时分之间的冒号可有可无）
     * @return yyyy-MM-dd (周X) HH:mm，无法解析时原样返回
     */
    public static String formatYMDHM2YMDWHM(String orderDate) {
        if (orderDate == null) {
            return null;
        }
        try {
            // Removing colons lets both 20160512_10:30 and 20160512_1030 match the pattern.
            Date date = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.ENGLISH).parse(orderDate.replace(":", ""));
            // The calendar uses the same default zone the formatter parsed in, so the weekday
            // agrees with the printed date.
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(date);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date)
                    + " (" + getWeek(calendar) + ") "
                    + new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            return orderDate;
        }
    }

    /**
     * 以服务器时间的当天为第一天，生成预约首页的日期列表
     *
     * @param serviceTime 服务器时间，格式{@link #dateFormatYMDHMSSSSSSS}
     * @return 日期列表，服务器时间无法解析时返回null
     */
    public static List<DayViewModel> getDayViewModels(String serviceTime) {
        if (serviceTime == null) {
            return null;
        }
        Date today;
        try {
            //只取日期部分
            today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(serviceTime);
        } catch (ParseException e) {
            return null;
        }
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(today);
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat ymd2 = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        SimpleDateFormat md = new SimpleDateFormat("MM-dd", Locale.ENGLISH);
        List<DayViewModel> list = new ArrayList<>();
        // calendar.add rolls over month and year ends, so starting at 2016-12-30 yields 12-30,
        // 12-31, then 01-01 through 01-05 of 2017.
        for (int i = 0; i < DAY_COUNT; i++) {
            Date date = calendar.getTime();
            DayViewModel viewModel = new DayViewModel();
            viewModel.yearIndex = calendar.get(Calendar.YEAR);
            viewModel.year = Integer.toString(viewModel.yearIndex);
            viewModel.monthIndex = calendar.get(Calendar.MONTH);
            // Calendar months are zero-based, so index 4 is shown as 5月 while monthIndex keeps the
            // raw value.
            viewModel.month = (viewModel.monthIndex + 1) + "月";
            viewModel.dayOfMonthIndex = calendar.get(Calendar.DAY_OF_MONTH);
            viewModel.day = Integer.toString(viewModel.dayOfMonthIndex);
            // week holds the bare character, and formatWeek holds the same character with the 周
            // prefix.
            viewModel.week = WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
            viewModel.formatWeek = getWeek(calendar);
            viewModel.formatData = ymd.format(date);
            viewModel.formatData2 = ymd2.format(date);
            viewModel.formatMDDate = md.format(date);
            // position is the entry's offset from today, 0 through 6.
            viewModel.position = i;
            list.add(viewModel);
            calendar.add(Calendar.DATE, 1);
        }
        return list;
    }

    /**
     * 周X
     */
    private static String getWeek(Calendar calendar) {
        return "周" + WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
