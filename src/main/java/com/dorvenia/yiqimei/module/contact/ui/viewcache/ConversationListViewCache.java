/*
 * Builds the view cache for the conversation list screen; the factory adds no state beyond naming
 * the fragment to show.
 */
package com.dorvenia.yiqimei.module.contact.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.contact.ui.fragments.ContactConversationListFragment;

public class ConversationListViewCache extends ContainerViewCache {

    public static ConversationListViewCache createViewCache() {
        ConversationListViewCache viewCache = new ConversationListViewCache();
        // Stores the class name string of ContactConversationListFragment, not the Class object
        // itself.
        viewCache.containerViewModel.fragmentClazz = ContactConversationListFragment.class.getName();
        return viewCache;
    }
}
