/*
 * Binds the achievement detail screen's UI manager and view cache types to the base controller and
 * adds no behaviour of its own.
 */
package com.dorvenia.yiqimei.module.achievement.bll.controller;

import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.module.achievement.ui.uimanager.AchievementDetailUImanager;
import com.dorvenia.yiqimei.module.achievement.ui.viewcache.AchievementDetailViewCache;

public class AchievementDetailController
		extends
		YQMBaseController<AchievementDetailUImanager, AchievementDetailViewCache> {

}
