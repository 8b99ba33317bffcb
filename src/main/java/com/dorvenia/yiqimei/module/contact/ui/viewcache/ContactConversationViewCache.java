/*
 * Holds the state for opening a conversation screen. The factory builds a cache whose container
 * model names ContactConversationFragment as the fragment class to show, and records the target id
 * and conversation type it is given.
 */
package com.dorvenia.yiqimei.module.contact.ui.viewcache;

import com.dorvenia.yiqimei.common.ui.viewcache.ContainerViewCache;
import com.dorvenia.yiqimei.module.contact.ui.fragments.ContactConversationFragment;

import io.rong.imlib.model.Conversation;

public class ContactConversationViewCache extends ContainerViewCache {

    public String mTargetId;

    public String mTargetIds;

    public Conversation.ConversationType mConversationType;


    /**
     * Only mTargetId and mConversationType are assigned; mTargetIds is left at its default null.
     */
    public static ContactConversationViewCache createViewCache(String targetId, Conversation.ConversationType conversationType) {
        ContactConversationViewCache viewCache = new ContactConversationViewCache();
        viewCache.containerViewModel.fragmentClazz = ContactConversationFragment.class.getName();
        viewCache.mTargetId = targetId;
        viewCache.mConversationType = conversationType;
        return viewCache;
    }
}
