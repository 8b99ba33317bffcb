/*
 * Binds the achievement screen's UI manager and view cache types to the base controller, and its
 * destroy hook only passes the tag on to the base.
 */
package com.dorvenia.yiqimei.module.achievement.bll.controller;

import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.module.achievement.ui.uimanager.AchievementUImanager;
import com.dorvenia.yiqimei.module.achievement.ui.viewcache.AchievementViewCache;

public class AchievementController extends
		YQMBaseController<AchievementUImanager, AchievementViewCache> {

	@Override
	public void onDestroy(String tag) {
		super.onDestroy(tag);
	}
}
