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
import com.dorvenia.yiqimei.module.contact.bll.controller.ContactConversationController;
import com.dorvenia.yiqimei.module.contact.ui.activitys.ConversationActivity;
import com.dorvenia.yiqimei.module.contact.ui.uimanager.ContactConversationUIManager;
import com.dorvenia.yiqimei.module.contact.ui.viewcache.ContactConversationViewCache;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

/**
 * 聊天界面
 */
public class ContactConversationFragment extends ContainerFragment<ContactConversationController, ContactConversationUIManager> {

    /**
     * Only packs mTargetId and mConversationType into a view cache; title and the two last
     * arguments go to ConversationActivity as they are.
     */
    public static void goPage(YQMBaseActivity activity, String mTargetId, Conversation.ConversationType mConversationType, String title) {
        ConversationActivity.goNextActivity(activity, ContactConversationViewCache.createViewCache(mTargetId, mConversationType),
                title, true, 0);
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container,
                            @Nullable Bundle savedInstanceState) {
        // Inflates with the base class's mInflater rather than the inflater argument, and
        // attachToRoot is false, so the caller of initView attaches the returned view.
        View view = mInflater.inflate(R.layout.activity_im_conversation, container, false);

        return view;
    }

    @Override
    public ContactConversationUIManager createUIManager() {
        // Returns the one field instance, so every call yields the same manager.
        return conversationUIManager;
    }

    private ContactConversationUIManager conversationUIManager = new ContactConversationUIManager() {

        @Override
        public void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {

            // The tag lookup only runs while the field is null, for example after the activity was
            // recreated and the FragmentManager still holds a fragment tagged "Conversation"; that
            // fragment is reused instead of adding a second one.
            if (fragment == null) {
                fragment = (ConversationFragment) getFragmentManager().findFragmentByTag("Conversation");

                if (fragment == null) {
                    //对话界面

                    fragment = new ConversationFragment();

                } else if (fragment.isAdded()) {
                    // A fragment that is already added is detached before its URI changes;
                    // commitAllowingStateLoss avoids the exception a plain commit throws after the
                    // state has been saved.
                    getFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
                }
            }

            Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                    .appendQueryParameter("targetId", mTargetId).build();

            // The URI is set before the fragment is placed, so it is already in place when the
            // fragment is shown.
            fragment.setUri(uri);

            // Uses the same "Conversation" tag that the lookup above searches, which is what lets
            // a later call find this fragment.
            FragmentUtil.initFragment(getFragmentManager(), fragment, R.id.fl_content, "Conversation");
        }

        @Override
        public void onTitleBarOnViewBinded() {
            super.onTitleBarOnViewBinded();
        }

        @Override
        public void initView() {
            super.initView();
        }
    };

    @Override
    public ContactConversationController createController() {
        return new ContactConversationController();
    }

    /**
     * Holds the embedded chat fragment between enterFragment calls; null until the first call.
     */
    ConversationFragment fragment;//对话界面
}
