/*
 * Payload-free event; receivers react to its type alone, so it carries no fields.
 */
package com.dorvenia.yiqimei.module.launcher.bll.event;

import com.dorvenia.yiqimei.common.dal.event.BaseEvent;

public class CommunityRefreshEvent extends BaseEvent
{
}
