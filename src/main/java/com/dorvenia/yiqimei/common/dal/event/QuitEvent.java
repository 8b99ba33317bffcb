/*
 * Concrete, stateless subclass of BaseEvent whose type alone carries its meaning.
 */
package com.dorvenia.yiqimei.common.dal.event;

/**
 * 退出事件
 */
public class QuitEvent extends BaseEvent{
    public QuitEvent() {
    }
}
