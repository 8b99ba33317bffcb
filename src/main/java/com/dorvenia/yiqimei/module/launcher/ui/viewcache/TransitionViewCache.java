/*
 * Builds a container view cache that names TransitionsFragment as the fragment to show, the same
 * way HomeViewCache and WelcomeFragment's goPage name their fragments.
 */
package com.dorvenia.yiqimei.module.launcher.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.launcher.ui.fragments.TransitionsFragment;

public class TransitionViewCache extends ContainerViewCache {
    public static TransitionViewCache createViewCache() {
        TransitionViewCache viewCache = new TransitionViewCache();
        viewCache.containerViewModel.fragmentClazz = TransitionsFragment.class.getName();
        return viewCache;
    }
}
