/*
 * Converts one bookable time slot by parsing its type string into an int and resetting the slot to
 * enabled and unselected.
 */
package com.dorvenia.yiqimei.module.order.bll.converter;

import com.dorvenia.framework.bll.BaseConverter;
import com.dorvenia.yiqimei.module.order.dal.model.TimeModel;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.TimeViewModel;

public class TimeModelConverter extends BaseConverter<TimeModel, TimeViewModel> {
	@Override
	protected void convert(TimeModel timeModel, TimeViewModel timeViewModel) {
		timeViewModel.time = timeModel.value;
		timeViewModel.type = Integer.parseInt(timeModel.type);
		timeViewModel.isEnable = true;
		timeViewModel.isSelected = false;
		// Called last so it sees the parsed type and the reset flags.
		timeViewModel.changeByType();
	}
}
