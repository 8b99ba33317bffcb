/*
 * Declares the view operations for the community feed list: replacing the whole list, the paging
 * flag, ending pull-to-refresh and load-more, and removing a deleted post at a position. It also
 * inherits the message-head operations of MessageHeadUIManager.
 */
package com.dorvenia.yiqimei.module.community.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.MessageHeadUIManager;
import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.community.ui.viewmodel.CommunityViewModel;

import java.util.List;

public abstract class CommunityMainUIManager extends YQMUIManager implements MessageHeadUIManager {
    public abstract void updateCommunityList(List<CommunityViewModel> communityViewModelList);
    public abstract void setHasMore(boolean hasMore);
    public abstract void stopRefresh(boolean stopRefresh);
    public abstract void stopLoadMore(boolean stopLoadMore);
    public abstract void updateCommunityDeleted(int position);
}
