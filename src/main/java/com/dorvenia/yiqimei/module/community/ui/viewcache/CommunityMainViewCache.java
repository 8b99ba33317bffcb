/*
 * Keeps the community feed screen's loaded list together with a cookie string.
 */
package com.dorvenia.yiqimei.module.community.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.community.ui.viewmodel.CommunityListViewModel;

public class CommunityMainViewCache extends ContainerViewCache {
    public CommunityListViewModel listViewModel;
    public String cookie;
}
