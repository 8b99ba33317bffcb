/*
 * Maps one order from the server into the view model used by the order screens, and fills a nested
 * user view model for the customer. String fields are parsed to ints where needed. The history
 * flag and the order type together choose the unread badge, the state icon, the border color and
 * the border width. Each call also caches the customer's user view model.
 */
package com.dorvenia.yiqimei.module.order.bll.converter;

import com.dorvenia.framework.bll.BaseConverter;
import com.dorvenia.framework.cache.CacheManager;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.app.YQMApplication;
import com.dorvenia.yiqimei.common.app.YQMHttpFactory;
import com.dorvenia.yiqimei.common.utils.DateUtil;
import com.dorvenia.yiqimei.module.order.dal.model.OrderModel;
import com.dorvenia.yiqimei.module.order.global.OrderConstants;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.OrderViewModel;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

public class OrderModelConverter extends BaseConverter<OrderModel, OrderViewModel> {
	/**
	 * When true, the unread badge is hidden and the type switch uses its history icons.
	 */
	public boolean isHistory;
	/**
	 * Resolved from application resources when the class loads, so the application instance must
	 * already exist by then.
	 */
	private final static int COLOR_NORMAL = YQMApplication.getInstance().getResources()
			.getColor(R.color.gray_5);
	private final static int COLOR_SELECTED = YQMApplication.getInstance().getResources()
			.getColor(R.color.orange7);
	public OrderModelConverter(boolean isHistory) {
		this.isHistory = isHistory;
	}
	@Override
	protected void convert(OrderModel orderModel, OrderViewModel orderViewModel) {
		orderViewModel.id = orderModel.id;
		orderViewModel.barber_id = orderModel.barber_id;
		orderViewModel.barber_name = orderModel.barber_name;
		orderViewModel.content = orderModel.content;
		orderViewModel.created_date = orderModel.created_date;
		// Parsed only when non-empty, otherwise the existing value stays; a non-numeric string
		// throws NumberFormatException.
		if (!StrUtil.isEmpty(orderModel.isErp)) {
			orderViewModel.isErp = Integer.parseInt(orderModel.isErp);
		}
		if (!StrUtil.isEmpty(orderModel.orderType)) {
			orderViewModel.orderType = Integer.parseInt(orderModel.orderType);
		}
		orderViewModel.orderDate = orderModel.orderDate;
		// Only the exact string "1" counts as read, and isRead must be non-null.
		orderViewModel.isRead = orderModel.isRead.equals("1");
		if (orderViewModel.isRead || isHistory) {
			orderViewModel.isShowNoRead = false;
		} else {
			orderViewModel.isShowNoRead = true;
		}
		orderViewModel.orderDateInList = DateUtil.formatHM2HMA(orderModel.time);
		orderViewModel.orderDateInDetail = DateUtil.formatYMDHM2YMDWHM(orderModel.orderDate);
		orderViewModel.serverName = orderModel.serverName;
		// One pass builds both strings. For names A and B, the list string is the fixed prefix
		// plus " A B" and the detail string is "A B". An empty list leaves only the prefix and "".
		StringBuffer sb = new StringBuffer("\u670d\u52a1 :");
		StringBuffer sbDetail = new StringBuffer();
		String space = " ";
		int i = 0;
		for (String name : orderModel.serverName) {
			sb.append(space);
			sb.append(name);
			if (i > 0) {
				sbDetail.append(space);
			}
			sbDetail.append(name);
			i++;
		}
		orderViewModel.serverStrInList = sb.toString();
		orderViewModel.serverStrInDetail = sbDetail.toString();
		sb.delete(0, sb.length());
		sbDetail.delete(0, sbDetail.length());
		orderViewModel.shop_address = orderModel.shop_adress;
        orderViewModel.shop_id = orderModel.shop_id;
        orderViewModel.shop_name = orderModel.shop_name;
		// An existing user view model is reused and its fields are overwritten rather than
		// replaced.
		if (orderViewModel.userViewModel == null) {
			orderViewModel.userViewModel = new UserViewModel();
		}
		orderViewModel.userViewModel.name = orderModel.name;
		orderViewModel.userViewModel.photo = YQMHttpFactory.URL_HOST_IMAGE + orderModel.photo;
		orderViewModel.userViewModel.phoneNumber = orderModel.phone;
		orderViewModel.userViewModel.rongTargetId = orderModel.customerId;
		if (!StrUtil.isEmpty(orderModel.sex)){
			orderViewModel.userViewModel.sex = Integer.parseInt(orderModel.sex);
		}
		// Types other than these three match no case and leave isSelected, stateIcon and the
		// border fields untouched.
		switch (orderViewModel.orderType) {
		case OrderConstants.ORDER_TYPE_CURRENT:
			orderViewModel.isSelected = true;
			if (!isHistory) {
				orderViewModel.stateIcon = R.drawable.icon_order_list_in;
				orderViewModel.borderColor = COLOR_SELECTED;
			} else {
				orderViewModel.stateIcon = 0;
				orderViewModel.borderColor = COLOR_NORMAL;
			}
			orderViewModel.borderWidthRes = R.dimen.border_size_large;
			break;
		case OrderConstants.ORDER_TYPE_FUTRUE:
			orderViewModel.isSelected = false;
			if (!isHistory) {
				orderViewModel.stateIcon = R.drawable.icon_order_list_waiting;
			} else {
				orderViewModel.stateIcon = 0;
			}
			orderViewModel.borderColor = COLOR_NORMAL;
			orderViewModel.borderWidthRes = R.dimen.border_size_normal;
			break;
		case OrderConstants.ORDER_TYPE_OLDEST:
			orderViewModel.isSelected = false;
			if (!isHistory) {
				orderViewModel.stateIcon = R.drawable.icon_order_list_clock;
			} else {
				orderViewModel.stateIcon = R.drawable.icon_complete;
			}
			orderViewModel.borderColor = COLOR_NORMAL;
			orderViewModel.borderWidthRes = R.dimen.border_size_normal;
			break;
		}
		// Runs last so the cached user view model already holds this order's name, photo, phone
		// and sex.
		CacheManager.getInstance().put("Key_UserInfo_" + orderViewModel.userViewModel.rongTargetId,
				orderViewModel.userViewModel);
	}
}
