package com.dorvenia.yiqimei.module.user.bll.event;

import com.dorvenia.yiqimei.common.dal.event.BaseEvent;

/**
 * 别处登陆事件
 * 
 * 
 */
public class LoginByOtherClientEvent extends BaseEvent {}
