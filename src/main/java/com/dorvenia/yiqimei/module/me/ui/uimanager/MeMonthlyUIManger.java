/*
 * Abstract view contract for a monthly report screen. It fills the view from a MonthlyViewModel
 * and draws one MPAndroidChart pie chart and two bar charts, for price and for performance.
 */
package com.dorvenia.yiqimei.module.me.ui.uimanager;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.PieData;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.me.ui.viewmodel.MonthlyViewModel;

public abstract class MeMonthlyUIManger extends YQMUIManager {
	public abstract void update(MonthlyViewModel greenDaoMonthlyReportViewModel);
	public abstract void showPersonChart(PieData pieData);
	public abstract void showBarPriceChart(BarData barData);
	public abstract void showBarPerformanceChart(BarData barData);
}
