/*
 * Wraps one period label for a wheel view: getStringText hands back the text given to the
 * constructor.
 */
package com.dorvenia.yiqimei.module.order.ui.viewmodel;

import com.dorvenia.yiqimei.common.ui.view.wheelview.StringGetter;
import com.dorvenia.yiqimei.common.ui.viewmodel.BaseViewModel;

public class ResetWeekViewModel extends BaseViewModel implements StringGetter{

    public String text;

    public ResetWeekViewModel(String text) {
        this.text = text;
    }

    @Override
    public String getStringText() {
        return text;
    }
}
