/*
 * Abstract view contract for a daily report screen: one call fills the view from a DailyViewModel,
 * and two more render MPAndroidChart pie charts.
 */
package com.dorvenia.yiqimei.module.me.ui.uimanager;

import com.github.mikephil.charting.data.PieData;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.DailyViewModel;

public abstract class MeDailyUIManger extends YQMUIManager {
	public abstract void update(DailyViewModel dailyViewModel);
	public abstract void showChart1(PieData data);
	public abstract void showChart2(PieData effectPieData);
}
