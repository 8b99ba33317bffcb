/*
 * Raw payload holding the list of orders to convert.
 */
package com.dorvenia.yiqimei.module.order.dal.model;

import java.util.List;

public class OrderListModel {
	public List<OrderModel> orderList;
}
