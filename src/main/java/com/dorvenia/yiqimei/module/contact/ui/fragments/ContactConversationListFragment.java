/*
 * Shows the list of conversations by embedding the io.rong imkit ConversationListFragment in
 * fl_content. goPage opens ConversationListActivity with an empty-argument view cache and the
 * title "私信". The UI manager's enterFragment picks the fragment from the field, else the one
 * tagged "ConversationList", else a new one. It then sets a conversationlist URI on that fragment
 * and places it under the same tag.
 */
package com.dorvenia.yiqimei.module.contact.ui.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvenia.framework.util.FragmentUtil;
import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.module.contact.bll.controller.ConversationListController;
import com.dorvenia.yiqimei.module.contact.ui.activitys.ConversationListActivity;
import com.dorvenia.yiqimei.module.contact.ui.uimanager.ConversationListUIManager;
import com.dorvenia.yiqimei.module.contact.ui.viewcache.ConversationListViewCache;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * 对话List界面
 */
public class ContactConversationListFragment extends ContainerFragment<ConversationListController, ConversationListUIManager> {

    /**
     * Takes only the activity, because the view cache carries no arguments for this screen.
     */
    public static void goPage(YQMBaseActivity activity) {
        ConversationListActivity.goNextActivity(activity,
                ConversationListViewCache.createViewCache(),
                "私信", true, 0);
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container,
                            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_im_conversationlist, container, false);

        return view;
    }

    @Override
    public ConversationListUIManager createUIManager() {
        return listUIManager;
    }

    private ConversationListUIManager listUIManager = new ConversationListUIManager() {
        @Override
        public void enterFragment() {

            // The tag lookup runs only while the field is null, so a fragment left in the
            // FragmentManager after recreation is reused rather than duplicated.
            if (fragment == null) {
                fragment = (ConversationListFragment) getFragmentManager().findFragmentByTag("ConversationList");

                if (fragment == null) {
                    //会话列表
                    fragment = new ConversationListFragment();
                } else if (fragment.isAdded()) {
                    // A fragment that is already added is detached before its URI changes;
                    // commitAllowingStateLoss does not throw if the state was already saved.
                    getFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
                }
            }

            Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                    .build();

            fragment.setUri(uri);

            // Uses the same "ConversationList" tag that the lookup above searches.
            FragmentUtil.initFragment(getFragmentManager(), fragment, R.id.fl_content, "ConversationList");
        }
    };

    @Override
    public ConversationListController createController() {
        return new ConversationListController();
    }

    /**
     * Holds the embedded list fragment between enterFragment calls; null until the first call.
     */
    ConversationListFragment fragment;//会话列表
}
