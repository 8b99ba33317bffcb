/*
 * Year and month fields shared by the per-day and per-month calendar view models.
 */
package com.dorvenia.yiqimei.common.ui.viewmodel;

public class BaseDateViewModel extends BaseViewModel {

    public String year;
    public int yearIndex;

    public int monthIndex;//1表示本月，0表示上一月， 2表示下一月
    public String monthMM;
    public String month;//英文月： MMMM ---January
    public String monthChn ;
}
