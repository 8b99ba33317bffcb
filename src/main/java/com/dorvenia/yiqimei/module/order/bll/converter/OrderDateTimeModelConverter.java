/*
 * Converts a date-and-time payload into one view model. The date list goes through
 * DateModelConverter and the time list through TimeModelConverter, and each item is converted on
 * its own.
 */
package com.dorvenia.yiqimei.module.order.bll.converter;

import com.dorvenia.framework.bll.BaseConverter;
import com.dorvenia.yiqimei.module.order.dal.model.OrderDateTimeModel;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.DateTimeViewModel;

public class OrderDateTimeModelConverter extends BaseConverter<OrderDateTimeModel, DateTimeViewModel> {
	
	@Override
	protected void convert(OrderDateTimeModel orderDateTimeModel, final DateTimeViewModel dateTimeViewModel) {
		dateTimeViewModel.dayViewModels = new DateModelConverter().convertList(orderDateTimeModel.dates);
		dateTimeViewModel.timeViewModels = new TimeModelConverter().convertList(orderDateTimeModel.times);
	}
}
