package com.dorvenia.yiqimei.module.user.bll.event;

import com.dorvenia.yiqimei.common.dal.event.BaseEvent;

/**
 * 登陆事件
 * 
 * 
 */
public class LoginSuccessEvent extends BaseEvent {}
