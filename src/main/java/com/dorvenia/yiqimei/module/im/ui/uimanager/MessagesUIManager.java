/*
 * Extends the base UI manager with one hook that receives a fresh list of message view models for
 * display.
 */
package com.dorvenia.yiqimei.module.im.ui.uimanager;

import com.dorvenia.yiqimei.common.ui.uimanager.YQMUIManager;
import com.dorvenia.yiqimei.module.im.ui.viewmodel.MessageViewModel;

import java.util.List;

public abstract class MessagesUIManager extends YQMUIManager {

    public abstract void updateMessageList(List<MessageViewModel> list);
}
