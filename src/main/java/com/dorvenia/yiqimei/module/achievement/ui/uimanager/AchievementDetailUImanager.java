/*
 * Abstract UI manager for achievement detail screens; adds nothing to YQMUIManager.
 */
package com.dorvenia.yiqimei.module.achievement.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;

public abstract class AchievementDetailUImanager extends YQMUIManager {
}
