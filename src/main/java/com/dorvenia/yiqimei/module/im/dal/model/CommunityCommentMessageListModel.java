/*
 * Message list model whose msgBoxList entries are CommunityCommentModel items.
 */
package com.dorvenia.yiqimei.module.im.dal.model;

import com.dorvenia.yiqimei.module.community.dal.model.CommunityCommentModel;

public class CommunityCommentMessageListModel extends MessageListModel<CommunityCommentModel> {
}
