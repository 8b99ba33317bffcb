/*
 * Raw payload holding the service names, each converted to its own view model.
 */
package com.dorvenia.yiqimei.module.order.dal.model;

import java.util.List;

public class ServerListModel {
	public List<String> serverList;
}
