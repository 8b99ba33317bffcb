/*
 * Holds the current monthly target, plus the targets and achieved amounts for the two previous
 * months, all as strings.
 */
package com.dorvenia.yiqimei.module.me.ui.viewmodel;

import com.dorvenia.yiqimei.common.ui.viewmodel.BaseViewModel;

public class MonthlyGoalViewModel extends BaseViewModel {
    public String targetAmount;//每月目标数
    public String target;
    public String lastAchieve;
    public String preLastAchieve;
    public String lastTarget;
    public String preLastTarget;
}
