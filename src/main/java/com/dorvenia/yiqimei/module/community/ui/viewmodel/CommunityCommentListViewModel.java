/*
 * Paged list of comments for one post, with currentIndex kept beside the base list state.
 */
package com.dorvenia.yiqimei.module.community.ui.viewmodel;

import com.dorvenia.yiqimei.common.ui.viewmodel.BaseListViewModel;

public class CommunityCommentListViewModel extends BaseListViewModel<CommunityCommentViewModel> {
    public int currentIndex;

}
