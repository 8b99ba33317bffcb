/*
 * Model for one day cell in a calendar. The caller fills the date fields, dateType and the
 * selected and rest-day flags. It then calls updateUIResByHistory or updateUIResByReset, which
 * turn those inputs into the display fields: text colour, background drawable id, enabled state
 * and, in the reset variant, shown text and size. Both methods read colours from the application
 * singleton's resources, so they need that instance to exist. Month and week view models hold
 * lists of these objects.
 */
package com.dorvenia.yiqimei.common.ui.viewmodel;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.app.YQMApplication;

public class DateViewModel extends BaseDateViewModel{

    /**
     * Possible values for dateType, which is an int field even though these constants are bytes.
     */
    public final static byte TYPE_TODAY = 0;
    public final static byte TYPE_DONT_TOUCHABLE = 1;
    public final static byte TYPE_NORMAL = 2;

    public long timestamp;

    public String week;
    public String day;

    public int weekIndex;//表示 周几
    public int dayIndex;//表示 第几天
    public int dayInWeekIndex;//表示 月里面的周
    public int weekInMonthIndex;//0表示软件上显示的所有日期列表开始对应的周
    /**
     * Chooses the branch in both update methods; any value other than the three constants leaves
     * the display fields as they were.
     */
    public int dateType;

    public boolean isCurrentMoth;//判断日期对应的天是否是当前月的日期
    public boolean isResetDay;//判断日期对应的天是否是休息日期


    public String tag;
    public String fomatyyyyMMddDate;

    public boolean isSelected;


//    -------------------------------显示前端展示的UI限定

    public int bacgroundResId;
    /**
     * Stays -1 until an update method sets a colour.
     */
    public int textColor = -1;

    public boolean isEnable;

    public String showText;
    public float textSize;

    //根据预约时间段来更改UI显示
    public void updateUIResByHistory(){
        // Only the selected state changes the background for today and normal days; an untouchable
        // day always gets background 0 and is disabled.
        switch (dateType){
            case TYPE_TODAY:
                // Unselected today uses the today marker and a dark blue text; once selected it
                // switches to the circle drawable with white text, as a normal selected day does.
                if(!isSelected) {
                    textColor = YQMApplication.getInstance().getResources().getColor(R.color.blue_dark1);
                    bacgroundResId = R.drawable.icon_order_date_today;
                }else{
                    textColor = YQMApplication.getInstance().getResources().getColor(R.color.white);
                    bacgroundResId = R.drawable.icon_order_date_circle;
                }
                isEnable = true;
                break;
            case TYPE_DONT_TOUCHABLE:
                bacgroundResId = 0;
                textColor = YQMApplication.getInstance().getResources().getColor(R.color.gray_11);
                isEnable = false;
                break;
            // Normal days always get white text, so only the background shows the selection.
            case TYPE_NORMAL:
                isEnable = true;
                textColor = YQMApplication.getInstance().getResources().getColor(R.color.white);
                if(!isSelected){
                    bacgroundResId = 0;
                }else{
                    bacgroundResId = R.drawable.icon_order_date_circle;
                }
                break;
        }
    }

    //如果有排休预约日期则更改UI显示
    public void updateUIResByReset(){
        // Plain day text at size 18 is the default, and the branches below replace it with the
        // rest label at size 14 for rest days.
        showText = day;
        textSize = 18.0f;
        switch (dateType){
            // Unlike updateUIResByHistory, today is disabled here and isResetDay is not checked
            // for it.
            case TYPE_TODAY:
                textColor = YQMApplication.getInstance().getResources().getColor(R.color.orange12);
                bacgroundResId = R.drawable.icon_booking_today;
                isEnable = false;
                break;
            case TYPE_DONT_TOUCHABLE:
                // A rest day that cannot be touched still shows the rest label on a circle, but
                // keeps the gray text and stays disabled.
                if(isResetDay){
                    showText = "休";
                    textSize = 14.0f;
                    bacgroundResId = R.drawable.icon_booking_circle;
                }else {
                    bacgroundResId = 0;
                }
                textColor = YQMApplication.getInstance().getResources().getColor(R.color.gray_11);
                isEnable = false;
                break;
            case TYPE_NORMAL:
                isEnable = true;
                // Example: a normal day with isResetDay true gets the rest label at 14, orange
                // text and the orange circle; with it false, the day number at 18 in white with no
                // background.
                if(isResetDay){
                    showText = "休";
                    textSize = 14.0f;
                    textColor = YQMApplication.getInstance().getResources().getColor(R.color.orange12);
                    bacgroundResId = R.drawable.icon_booking_circle_orange;
                }else {
                    textColor = YQMApplication.getInstance().getResources().getColor(R.color.white);
                    bacgroundResId = 0;
                }
                break;
        }
    }


    /**
     * Lists every field declared in this class but none of the inherited year and month fields.
     */
    @Override
    public String toString() {
        return "DateViewModel{" +
                "timestamp=" + timestamp +
                ", week='" + week + '\'' +
                ", day='" + day + '\'' +
                ", weekIndex=" + weekIndex +
                ", dayIndex=" + dayIndex +
                ", dayInWeekIndex=" + dayInWeekIndex +
                ", weekInMonthIndex=" + weekInMonthIndex +
                ", dateType=" + dateType +
                ", isCurrentMoth=" + isCurrentMoth +
                ", isResetDay=" + isResetDay +
                ", tag='" + tag + '\'' +
                ", fomatyyyyMMddDate='" + fomatyyyyMMddDate + '\'' +
                ", isSelected=" + isSelected +
                ", bacgroundResId=" + bacgroundResId +
                ", textColor=" + textColor +
                ", isEnable=" + isEnable +
                ", showText='" + showText + '\'' +
                ", textSize=" + textSize +
                '}';
    }
}
