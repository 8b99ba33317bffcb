/*
 * Carries the month and current goal into AchievementGoalSettingFragment, which reads this object
 * from its "ChangePage" argument. createViewCache names that fragment in the container model and
 * stores both values as given.
 */
package com.dorvenia.yiqimei.module.achievement.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.achievement.ui.fragments.AchievementGoalSettingFragment;

public class AchievementGoalSettingViewCache extends ContainerViewCache{

    public String cookie;
    public String month;
    public String goal;

    /**
     * cookie is left unset here.
     */
    public static AchievementGoalSettingViewCache createViewCache(String month,String goal) {
        AchievementGoalSettingViewCache viewCache = new AchievementGoalSettingViewCache();
        viewCache.containerViewModel.fragmentClazz = AchievementGoalSettingFragment.class.getName();
        viewCache.month = month;
        viewCache.goal = goal;
        return viewCache;
    }
}
