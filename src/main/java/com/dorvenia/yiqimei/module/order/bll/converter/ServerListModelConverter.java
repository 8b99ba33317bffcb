/*
 * Turns a plain list of service names into a list of ServerViewModel, one per name in the same
 * order, by overriding changeToViewModel directly.
 */
package com.dorvenia.yiqimei.module.order.bll.converter;

import com.dorvenia.framework.bll.BaseConverter;
import com.dorvenia.yiqimei.module.order.dal.model.ServerListModel;
import com.dorvenia.yiqimei.module.order.ui.viewmodel.ServerViewModel;

import java.util.ArrayList;
import java.util.List;

public class ServerListModelConverter extends BaseConverter<ServerListModel, List<ServerViewModel>> {

	@Override
	public List<ServerViewModel> changeToViewModel(ServerListModel source) {
		// An empty serverList yields an empty list.
		List<ServerViewModel> destinations = new ArrayList<>();
		for (String serverName : source.serverList) {
			ServerViewModel model = new ServerViewModel(serverName);
			destinations.add(model);
		}
		return destinations;
	}
	
	/**
	 * Does nothing; all conversion happens in changeToViewModel above.
	 */
	@Override
	protected void convert(ServerListModel source, List<ServerViewModel> destination) {
	}

}
