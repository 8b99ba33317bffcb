/*
 * Declares the home screen operations that a UI manager must also provide alongside
 * OrderNewUIManager's contract. These are setting up tabs, switching the current tab by tag,
 * showing or hiding the dots on the order, contact, community and me tabs, and showing or removing
 * transitions.
 */
package com.dorvenia.yiqimei.module.launcher.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.order.ui.uimanager.OrderNewUIManager;

public abstract class HomeUIManager extends YQMUIManager implements OrderNewUIManager {

    public abstract void setupTabs();
    public abstract void changeCurrentItem(String tag);
    public abstract void showOrHideOrderDot(boolean isShow);

    public abstract void showOrHideContactDot(boolean isShow);

    public abstract void showOrHideCommunityDot(boolean isShow);

    public abstract void showOrHideMeDot(boolean isShow);

    public abstract void showTransitions();

    public abstract void removeTransitions();
}
