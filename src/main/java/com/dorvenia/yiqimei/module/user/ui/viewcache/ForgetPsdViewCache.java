/*
 * Builds the forgot-password screen's cache: a get-code cache whose next button reads 提交 and whose
 * container hosts ForgetPsdFragment.
 */
package com.dorvenia.yiqimei.module.user.ui.viewcache;

import com.dorvenia.yiqimei.module.user.ui.fragments.ForgetPsdFragment;

public class ForgetPsdViewCache extends GetCodeViewCache {

    public static ForgetPsdViewCache createViewCache() {
        ForgetPsdViewCache viewCache = new ForgetPsdViewCache();
        viewCache.nextButtonText = "提交";
        viewCache.containerViewModel.fragmentClazz = ForgetPsdFragment.class.getName();
        return viewCache;
    }


}
