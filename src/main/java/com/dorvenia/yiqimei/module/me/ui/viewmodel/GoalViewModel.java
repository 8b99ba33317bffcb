/*
 * Carries a single monthly target amount, kept as a string.
 */
package com.dorvenia.yiqimei.module.me.ui.viewmodel;

import com.dorvenia.yiqimei.common.ui.viewmodel.BaseViewModel;

public class GoalViewModel extends BaseViewModel {
    public String targetAmount;//每月目标数
}
