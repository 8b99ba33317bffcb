package com.dorvenia.yiqimei.module.order.ui.viewmodel;

import com.dorvenia.yiqimei.common.ui.viewmodel.BaseListViewModel;

/**
 * @Description 订单列表ViewModel
 */
public class OrderListViewModel extends BaseListViewModel<OrderViewModel> {

}
