/*
 * Plain data holder for one comment on a community post: its id, author, display time and text,
 * plus the display strings des and commentWithUserName.
 */
package com.dorvenia.yiqimei.module.community.ui.viewmodel;

import com.dorvenia.yiqimei.common.ui.viewmodel.BaseViewModel;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

public class CommunityCommentViewModel extends BaseViewModel {
    public String id;
    public UserViewModel userInfo;
    public String formatTime;
    public String comment;
    public String des;
    public String commentWithUserName;
}
