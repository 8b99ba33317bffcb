/*
 * Generic message list from the server: an int type plus a list of entries of type T.
 */
package com.dorvenia.yiqimei.module.im.dal.model;

import java.util.List;

public abstract class MessageListModel<T> {

    /**
     * 消息类型
     */
    public int type;

    public List<T> msgBoxList;
}
