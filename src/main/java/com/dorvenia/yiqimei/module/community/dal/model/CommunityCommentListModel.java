/*
 * Wire shape of a comment list; msgComment holds the comments.
 */
package com.dorvenia.yiqimei.module.community.dal.model;

import java.util.List;

public class CommunityCommentListModel {
    public List<CommunityCommentModel> msgComment;
}
