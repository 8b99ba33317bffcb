/*
 * Carries the navigation data for opening AchievementDetailFragment: createViewCache records that
 * fragment's class name in the container model along with the given type.
 */
package com.dorvenia.yiqimei.module.achievement.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.achievement.ui.fragments.AchievementDetailFragment;

public class AchievementDetailViewCache extends ContainerViewCache{

    public String cookie;
    public int type;

    /**
     * cookie is left unset here.
     */
    public static AchievementDetailViewCache createViewCache(int type) {
        AchievementDetailViewCache viewCache = new AchievementDetailViewCache();
        viewCache.containerViewModel.fragmentClazz = AchievementDetailFragment.class.getName();
        viewCache.type = type;
        return viewCache;
    }
}
