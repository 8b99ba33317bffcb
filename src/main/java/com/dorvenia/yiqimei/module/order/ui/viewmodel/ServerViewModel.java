/*
 * One service item, known by name and unselected until the page marks it chosen.
 */
package com.dorvenia.yiqimei.module.order.ui.viewmodel;

import com.dorvenia.yiqimei.common.ui.viewmodel.BaseViewModel;

/**
 * 服务项目的实体
 * 
 */
public class ServerViewModel extends BaseViewModel {

	public String name;
	public boolean isSelected = false;

	public ServerViewModel(String name) {
		this.name = name;
	}
}
