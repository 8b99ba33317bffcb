/*
 * Converts an order list payload by handing every order to OrderModelConverter. The history flag
 * given at construction is passed along, so every row in one list is styled the same way.
 */
package com.dorvenia.yiqimei.module.order.bll.converter;

import com.dorvenia.framework.bll.BaseConverter;
import com.dorvenia.yiqimei.module.order.dal.model.OrderListModel;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.OrderListViewModel;

public class OrderListModelConverter extends BaseConverter<OrderListModel, OrderListViewModel> {
	public boolean isHistory;
	
	public OrderListModelConverter(boolean isHistory) {
		this.isHistory = isHistory;
	}
	@Override
	protected void convert(OrderListModel orderListModel, OrderListViewModel orderViewModel) {
		orderViewModel.dataList =  new OrderModelConverter(isHistory).convertList(orderListModel.orderList);
	}
}
