/*
 * Holds what is needed to open the messages screen: an integer type, a list view model, and the
 * fragment class name kept in the container view model.
 */
package com.dorvenia.yiqimei.module.im.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.im.ui.fragments.MessagesFragment;
import com.dorvenia.yiqimei.module.im.ui.viewmodel.MessageListViewModel;

public class MessagesViewCache extends ContainerViewCache {

    public int type;

    public MessageListViewModel listViewModel;

    public static MessagesViewCache createViewCache() {
        MessagesViewCache messagesViewCache = new MessagesViewCache();
        // Only the fragment's fully qualified name is stored; type and listViewModel stay at their
        // defaults.
        messagesViewCache.containerViewModel.fragmentClazz = MessagesFragment.class.getName();
        return messagesViewCache;
    }
}
