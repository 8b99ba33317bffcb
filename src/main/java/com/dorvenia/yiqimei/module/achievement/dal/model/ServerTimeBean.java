/*
 * Wraps the server time payload in its serverData field.
 */
package com.dorvenia.yiqimei.module.achievement.dal.model;

public class ServerTimeBean {
	public ServerTimeData serverData;
}
