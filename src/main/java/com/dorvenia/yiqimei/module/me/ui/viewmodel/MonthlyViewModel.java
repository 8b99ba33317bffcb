/*
 * A plain data holder for a monthly report. It holds a person's name, photo and monthly target
 * figures. For each of five service categories (code, nurse, cyrena, hot, dye), it also holds a
 * performance label, a unit label, a float price and unit price, and a name, count, rate and
 * preformatted text. No method derives one field from another, so callers fill every value.
 */
package com.dorvenia.yiqimei.module.me.ui.viewmodel;

import com.dorvenia.yiqimei.common.ui.viewmodel.BaseViewModel;

/**
 * 月报
 */
public class MonthlyViewModel extends BaseViewModel {
    public String name;//姓名
    public String photo;//照片
    public String mean;//本月目标均价
    /**
     * This is the float counterpart of the string field mean; nothing here keeps the two in step.
     */
    public float meanPrice;
    public String monthNumber;
    public String monthNumberStr;//本月目标号数
    public String monthTarget;//本月目标数
    public String data;
    public int personNumber;
    public String codePerformanceName;
    public String codeUnitName;
    public float codePrice;
    public float codeUnitPrice;
    public String codeName;
    public String codeNumber;
    public String unitPrice;
    public int unitPriceNumber;
    public String percentage;
    public String completion;
    public int completenessNumber;
    public String codeRate;
    public String codeFormatStr;
    public String nursePerformanceName;
    public String nurseUnitName;
    public float nursePrice;
    public float nurseUnitPrice;
    public String nurseName;
    public String nurseNumber;
    public String nurseRate;
    public String nurseFormatStr;
    public String cyrenaPerformanceName;
    public String cyrenaUnitName;
    /**
     * The price fields for this category are spelled cyren, not cyrena.
     */
    public float cyrenPrice;
    public float cyrenUnitPrice;
    public String cyrenaName;
    public String cyrenaNumber;
    public String cyrenaRate;
    public String cyrenaFormatStr;
    public String hotPerformanceName;
    public String hotUnitName;
    public float hotPrice;
    public float hotUnitPrice;
    public String hotName;
    public String hotNumber;
    public String hotRate;
    public String hotFormatStr;
    public String dyePerformanceName;
    public String dyeUnitName;
    public float dyePrice;
    public float dyeUnitPrice;
    public String dyeName;
    public String dyeNumber;
    public String dyeRate;
    public String dyeFormatStr;
    public String monthAchieve;
}
