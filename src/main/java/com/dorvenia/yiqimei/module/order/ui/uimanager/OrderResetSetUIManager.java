/*
 * Abstract callbacks implemented by the rest-day settings fragment: toggle and label the week
 * picker, fill and position its wheel, and set or refresh the calendar.
 */
package com.dorvenia.yiqimei.module.order.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.common.ui.view.calendarview.CalendarViewModel;

import java.util.List;

/**
 * @Description:休息日设置ui管理器
 */
public abstract class OrderResetSetUIManager extends YQMUIManager {

    /**
     * @param isShowLooperPicker 是否显示日期选择框
     * @param text 显示日期
     */
    public abstract void updateLooperPickerLayout(boolean isShowLooperPicker, String text);

    public abstract void updateLooperView(List<String> resetWeekViewModels);

    public abstract void updateCalendar(CalendarViewModel calendarViewModel);

    public abstract void initLooperIndex(int selectedIndex);

    /**
     * The fragment's version redraws every attached month page; updateCalendarDateItem suits a
     * change to a single date.
     */
    public abstract void updateCalendarDateItems();

    public abstract void updateCalendarDateItem(String monthItmeTag,String dateItemTag,int monthPos,int selectedPos);
}
