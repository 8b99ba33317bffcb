/*
 * Groups a list of day models with a list of time-slot models in one view model.
 */
package com.dorvenia.yiqimei.module.order.ui.viewmodel;

import com.dorvenia.yiqimei.common.ui.viewmodel.BaseViewModel;

import java.util.List;

public class DateTimeViewModel extends BaseViewModel {

    /**
     * 日期集合
     */
    public List<DayViewModel> dayViewModels;

    /**
     * 时间的集合
     */
    public List<TimeViewModel> timeViewModels;
}
