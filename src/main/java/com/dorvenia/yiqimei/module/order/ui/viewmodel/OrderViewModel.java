/*
 * Carries one order for display in both the order list and the detail page. It holds separate list
 * and detail strings for the date and services, the shop and barber ids and names, and the
 * customer's user model. It also keeps read, selected and show-unread flags, a state icon, and the
 * border color and width used to draw the item. It holds data only and is filled by whatever
 * builds it.
 */
package com.dorvenia.yiqimei.module.order.ui.viewmodel;

import com.dorvenia.yiqimei.common.ui.viewmodel.BaseViewModel;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

import java.util.List;

/**
 * 订单viewModule
 * 
 * 
 */
public class OrderViewModel extends BaseViewModel {

	public String id;

	public int isErp;
	/**
	 * 订单类型
	 */
	public int orderType;

	public String orderDateInList;
	public String orderDateInDetail;

	public String serverStrInList;
	public String serverStrInDetail;

	public List<String> serverName;

	public int stateIcon;

	public String content;

	public String barber_id;

	public String shop_id;

	public String barber_name;

	public String shop_name;

	public String shop_address;

	public String created_date;

	/**
	 * 是否是最新的
	 */
	public boolean isSelected;

	/**
	 * 是否读取 预约：未提醒
	 */
	public boolean isRead;

	/**
	 * 当前时间在预约点和失效时间之间 可显示未读标签
	 */
	public boolean isShowNoRead;

	/**
	 * 预约时间
	 */
	public String orderDate;

	public UserViewModel userViewModel;

	/**
	 * 订单边框颜色
	 */
	public int borderColor;

	/**
	 * 边框宽度
	 */
	public int borderWidthRes;

}
