package com.dorvenia.yiqimei.module.launcher.ui.view;

import android.widget.PopupWindow;

/**
 * “+”面板的弹出窗口类型。面板本身由MoreActionFragment显示在首页的moreContent中，
 * HomeFragment只保留了该类型的字段。
 */
public class MoreWindow extends PopupWindow {
}
