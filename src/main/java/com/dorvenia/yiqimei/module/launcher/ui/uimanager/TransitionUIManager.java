/*
 * Declares a UI manager contract to start a transition and change the shown picture by number.
 */
package com.dorvenia.yiqimei.module.launcher.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;

public abstract class TransitionUIManager extends YQMUIManager{
    public abstract void startTransition();
    public abstract void changePic(int number);
}
