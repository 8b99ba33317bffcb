/*
 * Holds the state of a community post detail screen: the post, its comment list and where the
 * screen was opened from. It also keeps the in-progress comment input, which is the hint, the
 * text, the reply target and whether the keyboard is shown.
 */
package com.dorvenia.yiqimei.module.community.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.community.ui.fragments.CommunityDetailFragment;
import com.dorvenia.yiqimei.module.community.ui.viewmodel.CommunityCommentListViewModel;
import com.dorvenia.yiqimei.module.community.ui.viewmodel.CommunityViewModel;

public class CommunityDetailViewCache extends ContainerViewCache {
    public CommunityCommentListViewModel listViewModel;
    public CommunityViewModel communityViewModel;
    /**
     * Origin markers stored in from; an instance built without the factory keeps
     * FROM_COMMUNITY_LIST.
     */
    public static final byte FROM_COMMUNITY_LIST = 0;
    public static final byte FROM_MEIQUAN_LIST = 1;
    public byte from = FROM_COMMUNITY_LIST;
    public String currentHint;
    public String currentCommentText;
    public String toReplyUserId;
    public boolean isKeyBoardShow;

    /**
     * Points the container at CommunityDetailFragment and stores the post and origin; it relies on
     * the superclass having already created containerViewModel, or the first assignment throws.
     */
    public static CommunityDetailViewCache createViewCache(CommunityViewModel communityViewModel, byte from) {
        CommunityDetailViewCache viewCache = new CommunityDetailViewCache();
        viewCache.containerViewModel.fragmentClazz = CommunityDetailFragment.class.getName();
        viewCache.communityViewModel = communityViewModel;
        viewCache.from = from;
        return viewCache;
    }
}
