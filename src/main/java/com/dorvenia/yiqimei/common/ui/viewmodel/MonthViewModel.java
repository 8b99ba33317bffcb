/*
 * A month's day cells, with a tag, on top of the shared year and month fields.
 */
package com.dorvenia.yiqimei.common.ui.viewmodel;

import java.util.List;

public class MonthViewModel extends BaseDateViewModel{

    public List<DateViewModel> dateViewModels;

    public String tag;
}
