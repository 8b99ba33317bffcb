/*
 * Event wrapping one arbitrary object, fixed at construction and read back through getMsg.
 */
package com.dorvenia.yiqimei.module.launcher.bll.event;

import com.dorvenia.yiqimei.common.dal.event.BaseEvent;

public class MsgEvent extends BaseEvent {
	
	private Object mMsg;
	
	public MsgEvent(Object msg) {
		mMsg = msg;
	}

	public Object getMsg() {
		return mMsg;
	}
}
