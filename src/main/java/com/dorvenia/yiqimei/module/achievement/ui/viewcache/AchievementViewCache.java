/*
 * Builds the view cache that opens AchievementFragment. createViewCache only records that
 * fragment's class name in the container model and leaves cookie unset.
 */
package com.dorvenia.yiqimei.module.achievement.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.achievement.ui.fragments.AchievementFragment;

public class AchievementViewCache extends ContainerViewCache{

    public String cookie;

    public static AchievementViewCache createViewCache() {
        AchievementViewCache viewCache = new AchievementViewCache();
        viewCache.containerViewModel.fragmentClazz = AchievementFragment.class.getName();
        return viewCache;
    }
}
