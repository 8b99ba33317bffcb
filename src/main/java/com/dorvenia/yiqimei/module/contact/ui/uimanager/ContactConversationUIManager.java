/*
 * Abstract UI contract for the contact conversation screen; subclasses implement enterFragment,
 * which receives a conversation type and a target id.
 */
package com.dorvenia.yiqimei.module.contact.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;

import io.rong.imlib.model.Conversation;

public abstract class ContactConversationUIManager extends YQMUIManager {

    public abstract void enterFragment(Conversation.ConversationType conversationType, String targetId);

}
