/*
 * A plain data holder for a daily performance screen. It holds a person's name, photo, price and
 * target fields, and then, for each service category (cyrena, hot, dye, nurse, code, history,
 * today), a name, count, rate and preformatted text. All fields are public and set by callers, and
 * no method derives one from another.
 */
package com.dorvenia.yiqimei.module.me.ui.viewmodel;

import com.dorvenia.yiqimei.common.ui.viewmodel.BaseViewModel;

public class DailyViewModel extends BaseViewModel {
    public String name;
    /**
     * 照片
     */
    public String photo;
    public String data;
    public String price;
    public String performance;
    public String monthTarget;
    public String personStr;
    public String personNumber;

    public String cyrenaName;
    public int historyColor;
    public int classifyNumber;
    public String cyrenaNumber;
    public String cyrenaRate;
    /**
     * The FormatStr fields hold text the caller has already formatted; nothing here builds them
     * from the count and rate fields.
     */
    public String cyrenaFormatStr;
    public String hotName;
    public int analyzeNumber;
    public String hotNumber;
    public String hotRate;
    public String hotFormatStr;
    public String dyeName;
    public String historyPrice;
    public String dyeNumber;
    public String dyeRate;
    public String dyeFormatStr;
    public String nurseName;
    public String nurseNumber;
    public String nurseRate;

    public String historyFormatStr;
    public String codeName;
    public String codeNumber;
    public String codeRate;
    public String nurseFormatStr;
    public String codeFormatStr;
    public String todayPrice;
    public String todayNumber;
    public String todayRate;
    public String todayFormatStr;
    public String historyRate;
}
