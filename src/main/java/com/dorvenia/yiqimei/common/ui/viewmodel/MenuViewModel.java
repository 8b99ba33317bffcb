/*
 * Label, icon id and click listener for one user menu entry.
 */
package com.dorvenia.yiqimei.common.ui.viewmodel;

import android.view.View;

import com.dorvenia.framework.ui.viewmodel.ViewModel;

/**
 * 用户菜单选项ViewModel
 */

public class MenuViewModel extends ViewModel {

    public String menuText;

    public int menuIcon;

    public View.OnClickListener onClickListener;
}
