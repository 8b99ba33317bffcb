/*
 * One entry in a dated list of community posts. It wraps a community view model with month and day
 * labels, a numeric month, an item type and a flag for showing the day label.
 */
package com.dorvenia.yiqimei.module.me.ui.viewmodel;

import com.dorvenia.yiqimei.common.ui.viewmodel.BaseViewModel;
import com.dorvenia.yiqimei.module.community.ui.viewmodel.CommunityViewModel;

public class MeiQuanViewModel extends BaseViewModel {
    public CommunityViewModel communityViewModel;
    public String month;
    public int monthInt;
    public String day;
    public int itemType;
    public boolean isShowDay;

    /**
     * Prints every field, which helps when logging list contents.
     */
    @Override
    public String toString() {
        return "MeiQuanViewModel{" +
                "communityViewModel=" + communityViewModel +
                ", month='" + month + '\'' +
                ", monthInt=" + monthInt +
                ", day='" + day + '\'' +
                ", itemType=" + itemType +
                ", isShowDay=" + isShowDay +
                '}';
    }
}
