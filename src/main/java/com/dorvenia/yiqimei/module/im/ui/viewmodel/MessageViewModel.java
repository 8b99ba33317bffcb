/*
 * Plain data holder for one message row: a user, a related comment, a preformatted time, text
 * content and a right-side label, all public fields.
 */
package com.dorvenia.yiqimei.module.im.ui.viewmodel;

import com.dorvenia.yiqimei.common.ui.viewmodel.BaseViewModel;
import com.dorvenia.yiqimei.module.community.ui.viewmodel.CommunityCommentViewModel;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

public class MessageViewModel extends BaseViewModel {

    /**
     * 消息类型
     */
    public int type;
    /**
     * The adapter reads name and photo from this, so it must be set before binding.
     */
    public UserViewModel userViewModel;
    public CommunityCommentViewModel commentViewModel;
    public String formatTime;
    public String content;
    public String rightText;
}
