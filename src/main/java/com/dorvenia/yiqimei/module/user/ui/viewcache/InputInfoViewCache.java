/*
 * Holds the view state of the profile-input screen: the user model being filled in, a compressed
 * flag and whether submitting is enabled.
 */
package com.dorvenia.yiqimei.module.user.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.user.ui.fragments.InputInfoFragment;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

public class InputInfoViewCache extends ContainerViewCache {


    public UserViewModel userViewModel;

    public boolean isCompressed;
    public boolean isSumbitEnable;

    /**
     * Stores the given user model as is and points the container at InputInfoFragment so the
     * container shows that screen.
     */
    public static InputInfoViewCache createViewCache(UserViewModel userViewModel) {
        InputInfoViewCache viewCache = new InputInfoViewCache();
        viewCache.userViewModel = userViewModel;
        viewCache.containerViewModel.fragmentClazz = InputInfoFragment.class.getName();
        return viewCache;
    }

}
