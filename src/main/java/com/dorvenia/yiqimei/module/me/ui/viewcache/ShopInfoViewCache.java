/*
 * Holds the state for a container screen that shows ShopInfoFragment. The factory records that
 * fragment in the inherited container view model. Each instance also carries a shop info view
 * model and a changed flag.
 */
package com.dorvenia.yiqimei.module.me.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.me.ui.fragments.ShopInfoFragment;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.ShopInfoViewModel;

public class ShopInfoViewCache extends ContainerViewCache {
    public ShopInfoViewModel shopInfoViewModel;
    public boolean isChanged;

    public static ShopInfoViewCache createViewCache() {
        ShopInfoViewCache viewCache = new ShopInfoViewCache();
        // The fragment is recorded by its fully qualified class name, not by a Class reference.
        viewCache.containerViewModel.fragmentClazz = ShopInfoFragment.class.getName();
        return viewCache;
    }
}
