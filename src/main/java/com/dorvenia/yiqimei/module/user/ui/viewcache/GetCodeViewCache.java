/*
 * Holds view state for screens that send a verification code: enable flags for both buttons, a
 * countdown value with its stop flag, and the next-button label.
 */
package com.dorvenia.yiqimei.module.user.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

public abstract class GetCodeViewCache extends ContainerViewCache {

    public UserViewModel userViewModel;
    public boolean isNextEnable;
    public boolean isGetCodeEnable;
    public int getCodeTime;
    public boolean isStopCountdown;
    public String nextButtonText;
}
