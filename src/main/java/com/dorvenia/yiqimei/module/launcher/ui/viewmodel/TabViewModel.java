/*
 * Holds one tab's label, integer icon and the fragment class to show for it, all set once by the
 * constructor.
 */
package com.dorvenia.yiqimei.module.launcher.ui.viewmodel;

import com.dorvenia.yiqimei.common.ui.viewmodel.BaseViewModel;

public class TabViewModel extends BaseViewModel {
    public String tabName;
    public int tabIcon;
    public Class fragmentClazz;

    public TabViewModel(Class clazz, String tabName, int tabIcon) {
        this.tabName = tabName;
        this.tabIcon = tabIcon;
        this.fragmentClazz = clazz;
    }
}
