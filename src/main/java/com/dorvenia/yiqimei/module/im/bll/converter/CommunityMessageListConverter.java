/*
 * Turns a community comment message list model into a MessageListViewModel. It copies the list's
 * type, converts msgBoxList through CommunityCommentModelConverter, and wraps each resulting
 * comment in a MessageViewModel carrying the user, formatted time, comment text, list type and the
 * comment view model itself.
 */
package com.dorvenia.yiqimei.module.im.bll.converter;

import com.dorvenia.framework.bll.BaseConverter;
import com.dorvenia.yiqimei.module.community.bll.converter.CommunityCommentModelConverter;
import com.dorvenia.yiqimei.module.community.ui.viewmodel.CommunityCommentViewModel;
import com.dorvenia.yiqimei.module.im.dal.model.CommunityCommentMessageListModel;
import com.dorvenia.yiqimei.module.im.ui.viewmodel.MessageListViewModel;
import com.dorvenia.yiqimei.module.im.ui.viewmodel.MessageViewModel;

import java.util.ArrayList;
import java.util.List;

public class CommunityMessageListConverter extends BaseConverter<CommunityCommentMessageListModel, MessageListViewModel> {

    @Override
    protected void convert(CommunityCommentMessageListModel commentMessageListModel, MessageListViewModel viewModel) {

        viewModel.type = commentMessageListModel.type;

        // 社区评论消息列表转换
        List<CommunityCommentViewModel> communityCommentViewModels = new CommunityCommentModelConverter().convertList(commentMessageListModel.msgBoxList);

        // When the converted list is null or empty, dataList is not assigned at all, so it keeps
        // whatever value the view model already had.
        if (communityCommentViewModels != null && communityCommentViewModels.size() > 0) {
            viewModel.dataList = new ArrayList<>();
            // The bound i <= size - 1 visits every index from 0 to size - 1; with 3 comments it
            // adds 3 messages in the same order.
            for (int i = 0; i <= communityCommentViewModels.size() - 1; i++) {
                CommunityCommentViewModel communityCommentViewModel = communityCommentViewModels.get(i);
                MessageViewModel messageViewModel = new MessageViewModel();
                messageViewModel.userViewModel = communityCommentViewModel.userInfo;
                messageViewModel.formatTime = communityCommentViewModel.formatTime;
                messageViewModel.content = communityCommentViewModel.comment;
                // The type comes from the list, not the comment, so every message in one reply
                // shares it.
                messageViewModel.type = commentMessageListModel.type;
                messageViewModel.commentViewModel = communityCommentViewModel;
                viewModel.dataList.add(messageViewModel);

            }
        }
    }

}
