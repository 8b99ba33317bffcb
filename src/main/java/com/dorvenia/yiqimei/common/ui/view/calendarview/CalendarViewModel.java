/*
 * Holds the calendar's months, the selected index and which arrows to show.
 */
package com.dorvenia.yiqimei.common.ui.view.calendarview;

import com.dorvenia.framework.ui.viewmodel.ViewModel;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.viewmodel.MonthViewModel;

import java.util.List;

public class CalendarViewModel extends ViewModel {

    public List<MonthViewModel> monthViewModels;

    public int currentPosition;

    public boolean isShowLeftArrow;

    public boolean isShowRightArrow;

    public int leftArrowResId = R.drawable.icon_booking_left_white;

    public int rightArrowResId = R.drawable.icon_booking_right_white;

    /**
     * Maps the selected index to arrow visibility for a three-month range: 0 shows only the right
     * arrows, 1 shows both, 2 shows only the left. Any other index leaves both flags as they were.
     */
    public void changeArrowState() {
        switch (currentPosition) {
            case 0:
                isShowLeftArrow = false;
                isShowRightArrow = true;
                break;
            case 1:
                isShowLeftArrow = true;
                isShowRightArrow = true;
                break;
            case 2:
                isShowLeftArrow = true;
                isShowRightArrow = false;
                break;
            default:
                break;
        }
    }
}
