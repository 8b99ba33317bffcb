/*
 * Abstract root type with no state that event classes such as QuitEvent extend.
 */
package com.dorvenia.yiqimei.common.dal.event;

/**
 * bus 用基础事件
 */
public abstract class BaseEvent {
    public BaseEvent() {
    }
}
