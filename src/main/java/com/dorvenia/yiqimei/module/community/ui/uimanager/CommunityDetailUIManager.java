/*
 * Declares the view operations a community post detail screen must provide. They cover rendering
 * the post and its comment list, the paging state, showing or hiding the keyboard, and the comment
 * input's hint and text. They also cover confirmation dialogs for deleting a comment or the whole
 * post, and removing one comment row by position.
 */
package com.dorvenia.yiqimei.module.community.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.community.ui.viewmodel.CommunityCommentViewModel;
import com.dorvenia.yiqimei.module.community.ui.viewmodel.CommunityViewModel;

import java.util.List;

public abstract class CommunityDetailUIManager extends YQMUIManager {
    public abstract void updateCommunityDetail(CommunityViewModel communityViewModel);
    public abstract void updateCommentListDetail(List<CommunityCommentViewModel> commentViewModelList);
    public abstract void changeHasMore(boolean isHasMore);
    public abstract void addItemAndScrollTop();
    /**
     * The caller supplies the array and the implementation writes into it, because the method
     * returns nothing.
     */
    public abstract void getBottomCommentLocationOnScreen(int[] location);
    public abstract void showOrHideKeyBoard(boolean isShow);
    public abstract void showDeleteDialog(final int position);
    public abstract void stopLoadMore(boolean stopLoadmore);
    public abstract void setCommentEditHint(String hint);
    public abstract void setCommentEditText(String text);
    public abstract void notifyItemDelete(int position);
    public abstract void changeSureEnable(boolean enable);
    public abstract void showDeleteCommunityDialog();
}
