/*
 * Turns one raw comment into a view model. Author data goes into a fresh UserViewModel, with the
 * photo path prefixed by the image host, and the text and time are copied over. des is then built
 * as the display line. The isMy flag is parsed only when StrUtil reports it non-empty and numeric,
 * so other input leaves isLoginUser as UserViewModel sets it instead of throwing. The user view
 * model may then be stored in CacheManager.
 */
package com.dorvenia.yiqimei.module.community.bll.converter;

import com.dorvenia.framework.bll.BaseConverter;
import com.dorvenia.framework.cache.CacheManager;
import com.dorvenia.framework.util.StrUtil;
import com.dorvenia.yiqimei.common.app.YQMHttpFactory;
import com.dorvenia.yiqimei.module.community.dal.model.CommunityCommentModel;
import com.dorvenia.yiqimei.module.community.ui.viewmodel.CommunityCommentViewModel;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

public class CommunityCommentModelConverter extends BaseConverter<CommunityCommentModel, CommunityCommentViewModel> {
    @Override
    protected void convert(CommunityCommentModel communityCommentModel, CommunityCommentViewModel communityCommentViewModel) {
        communityCommentViewModel.userInfo = new UserViewModel();
        communityCommentViewModel.userInfo.name = communityCommentModel.name;
        communityCommentViewModel.userInfo.id = communityCommentModel.answerId;
        communityCommentViewModel.userInfo.photo = YQMHttpFactory.URL_HOST_IMAGE + communityCommentModel.headImage;
        communityCommentViewModel.comment = communityCommentModel.comment;
        communityCommentViewModel.formatTime = communityCommentModel.created_date;
        if (!StrUtil.isEmpty(communityCommentModel.isMy)
                && StrUtil.isNumber(communityCommentModel.isMy)) {
            // A value of 1 marks the viewer's own comment; any other number gives false.
            communityCommentViewModel.userInfo.isLoginUser =
                    Integer.parseInt(communityCommentModel.isMy) == 1 ? true : false;
        }

        communityCommentViewModel.commentWithUserName = communityCommentModel.toName;
        communityCommentViewModel.id = communityCommentModel.id;
        // des starts with the reply target when one exists: toName X and comment hi give 回复 X:hi,
        // while an empty toName leaves just hi.
        StringBuffer sb = new StringBuffer();
        if (!StrUtil.isEmpty(communityCommentViewModel.commentWithUserName)) {
            sb.append("回复 ");
            sb.append(communityCommentViewModel.commentWithUserName);
            sb.append(":");
        }
        sb.append(communityCommentViewModel.comment);
        communityCommentViewModel.des = sb.toString();
        sb.delete(0, sb.length());
        // Cached only with a phone number, so comments without one do not share a single entry.
        if (communityCommentViewModel.userInfo.phoneNumber != null) {
            // The cache key joins Key_UserInfo_, the phone number and a trailing 1.
            CacheManager.getInstance().put("Key_UserInfo_"
                    + communityCommentViewModel.userInfo.phoneNumber
                    + "1",
                    communityCommentViewModel.userInfo);
        }
    }
}
