/*
 * Converts a comment-list model into its view model by running each element of msgComment through
 * CommunityCommentModelConverter; the resulting list becomes dataList, and no other field is
 * copied.
 */
package com.dorvenia.yiqimei.module.community.bll.converter;

import com.dorvenia.framework.bll.BaseConverter;
import com.dorvenia.yiqimei.module.community.dal.model.CommunityCommentListModel;
import com.dorvenia.yiqimei.module.community.ui.viewmodel.CommunityCommentListViewModel;

public class CommunityCommentListModelConverter
        extends BaseConverter<CommunityCommentListModel, CommunityCommentListViewModel> {
    @Override
    protected void convert(CommunityCommentListModel communityCommentListModel, CommunityCommentListViewModel communityCommentListViewModel) {
        communityCommentListViewModel.dataList = new CommunityCommentModelConverter().convertList(
                communityCommentListModel.msgComment);
    }
}
