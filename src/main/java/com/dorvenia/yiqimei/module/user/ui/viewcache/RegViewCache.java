/*
 * Builds the registration screen's cache: a get-code cache whose next button reads 下一步 and whose
 * container hosts RegFragment.
 */
package com.dorvenia.yiqimei.module.user.ui.viewcache;

import com.dorvenia.yiqimei.module.user.ui.fragments.RegFragment;

public class RegViewCache extends GetCodeViewCache {

    public static RegViewCache createViewCache() {
        RegViewCache viewCache = new RegViewCache();
        viewCache.nextButtonText = "下一步";
        viewCache.containerViewModel.fragmentClazz = RegFragment.class.getName();
        return viewCache;
    }
}
