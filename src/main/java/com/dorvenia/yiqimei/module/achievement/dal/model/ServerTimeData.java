package com.dorvenia.yiqimei.module.achievement.dal.model;

/**
 * Holds the server's current time as an unparsed string.
 */
public class ServerTimeData {
	public String server_now;
}
