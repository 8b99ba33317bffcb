/*
 * Copies one day entry of the booking calendar into its view model field by field. The only
 * derived value is a compact key built from the year and the day.
 */
package com.dorvenia.yiqimei.module.order.bll.converter;

import com.dorvenia.framework.bll.BaseConverter;
import com.dorvenia.yiqimei.module.order.dal.model.DateModel;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.DayViewModel;

public class DateModelConverter extends BaseConverter<DateModel, DayViewModel> {
	@Override
	protected void convert(DateModel dateModel, DayViewModel dayViewModel) {
		dayViewModel.day = dateModel.day;
		dayViewModel.week = dateModel.week;
		dayViewModel.year = dateModel.year;
		dayViewModel.formatWeek = dateModel.week;
		// The key is the year followed by the day with every hyphen removed, so year "Y" and day
		// "a-b" give "Yab".
		dayViewModel.formatData2 = dateModel.year + dateModel.day.replace("-", "");
		dayViewModel.formatMDDate = dateModel.day;
	}

}
