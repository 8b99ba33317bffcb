package com.dorvenia.yiqimei.module.contact.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;

/**
 * Abstract UI contract for the conversation list screen, declaring a single enterFragment hook
 * with no arguments.
 */
public abstract class ConversationListUIManager extends YQMUIManager {

    public abstract void enterFragment();

}
