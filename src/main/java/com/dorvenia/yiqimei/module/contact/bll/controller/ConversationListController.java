/*
 * Controller for the conversation list. On binding it registers for events and has the UI manager
 * open the list fragment. It then turns each ConversationListItemClickEvent into opening that
 * conversation's chat page.
 */
package com.dorvenia.yiqimei.module.contact.bll.controller;

import com.dorvenia.framework.cache.CacheManager;
import com.dorvenia.yiqimei.common.bll.YQMBaseController;
import com.dorvenia.yiqimei.module.contact.ui.fragments.ContactConversationFragment;
import com.dorvenia.yiqimei.module.contact.ui.uimanager.ConversationListUIManager;
import com.dorvenia.yiqimei.module.contact.ui.viewcache.ConversationListViewCache;
import com.dorvenia.yiqimei.module.im.rongyun.event.ConversationListItemClickEvent;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

public class ConversationListController extends YQMBaseController<ConversationListUIManager, ConversationListViewCache> {
    @Override
    public void onViewBinded() {
        super.onViewBinded();
        // Registration comes before enterFragment, so click events from the list fragment are
        // received from the start.
        registEventBus();
        uiManager.enterFragment();
    }

    public void onEventMainThread(ConversationListItemClickEvent conversationListItemClickEvent) {
        // Looks up the cached UserViewModel stored under "Key_UserInfo_" plus the target id; when
        // none is cached, the chat opens with a null title.
        UserViewModel userViewModel = (UserViewModel)CacheManager.getInstance().getAsSerializable("Key_UserInfo_" + conversationListItemClickEvent.targetId);
        String title = null;
        if (userViewModel != null) {
            title = userViewModel.name;
        }
        // Events that arrive while no UI manager is attached are dropped.
        if(uiManager != null) {
            ContactConversationFragment.goPage(uiManager.getActivity(),
                    conversationListItemClickEvent.targetId,
                    conversationListItemClickEvent.conversationType,
                    title);
        }
    }
}
