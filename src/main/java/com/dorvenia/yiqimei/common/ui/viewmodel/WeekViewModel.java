/*
 * Holds the day cells for one week row.
 */
package com.dorvenia.yiqimei.common.ui.viewmodel;

import java.util.List;

public class WeekViewModel extends BaseViewModel {

    public List<DateViewModel> dateViewModels;
}
