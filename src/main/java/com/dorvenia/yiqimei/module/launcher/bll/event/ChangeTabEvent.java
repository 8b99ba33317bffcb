/*
 * Event whose only payload is a tab tag string, set in the constructor.
 */
package com.dorvenia.yiqimei.module.launcher.bll.event;

import com.dorvenia.yiqimei.common.dal.event.BaseEvent;

public class ChangeTabEvent extends BaseEvent
{
	public String tag;
	public ChangeTabEvent(String tag)
	{
		this.tag = tag;
	}
}
