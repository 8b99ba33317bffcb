/*
 * Event whose only payload is a tag name string, set in the constructor.
 */
package com.dorvenia.yiqimei.module.launcher.bll.event;

import com.dorvenia.yiqimei.common.dal.event.BaseEvent;

public class ClearDotEvent extends BaseEvent
{
    public String tagName;
    public ClearDotEvent(String tagName)
    {
        this.tagName = tagName;
    }
}
