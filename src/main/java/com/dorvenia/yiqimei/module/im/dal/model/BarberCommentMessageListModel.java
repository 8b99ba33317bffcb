/*
 * Message list model whose msgBoxList entries are BarberCommentModel items.
 */
package com.dorvenia.yiqimei.module.im.dal.model;

import com.dorvenia.yiqimei.module.me.dal.model.BarberCommentModel;

public class BarberCommentMessageListModel extends MessageListModel<BarberCommentModel> {
}
