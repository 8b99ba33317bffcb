/*
 * Holds the login screen's view state: whether login is enabled and the user model it works on,
 * with LoginFragment as the container's fragment.
 */
package com.dorvenia.yiqimei.module.user.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.user.ui.fragments.LoginFragment;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

public class LoginViewCache extends ContainerViewCache {

    public boolean isLoginEnable;

    public UserViewModel userViewModel;

    /**
     * Unlike InputInfoViewCache, the user model is not set here and stays null until assigned.
     */
    public static LoginViewCache createViewCache() {
        LoginViewCache loginViewCache = new LoginViewCache();
        loginViewCache.containerViewModel.fragmentClazz = LoginFragment.class.getName();

        return loginViewCache;
    }
}
