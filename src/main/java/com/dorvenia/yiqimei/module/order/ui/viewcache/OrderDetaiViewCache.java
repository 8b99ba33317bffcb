/*
 * Carries the order shown on the detail page, with flags for whether it was read and whether the
 * page was opened from history. createViewCache sets the order and the history flag and names
 * OrderDetailFragment as the container's fragment, leaving isReaded false.
 */
package com.dorvenia.yiqimei.module.order.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.order.ui.fragments.OrderDetailFragment;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.OrderViewModel;

public class OrderDetaiViewCache extends ContainerViewCache {
	
	public boolean isReaded;
	
	public OrderViewModel orderViewModel;
	
	public boolean isFromHistory;
	
	/**
	 * 创建一个订单详情界面ViewCache
	 * @return
	 */
	public static OrderDetaiViewCache createViewCache(OrderViewModel orderViewModel,boolean isFromHistory){
		OrderDetaiViewCache viewCache=new OrderDetaiViewCache();
		viewCache.containerViewModel.fragmentClazz=OrderDetailFragment.class.getName();
		viewCache.orderViewModel=orderViewModel;
		viewCache.isFromHistory=isFromHistory;
		return viewCache;
	}

}
