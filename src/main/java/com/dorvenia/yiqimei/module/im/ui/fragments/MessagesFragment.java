/*
 * Shows a vertical list of messages inside a container screen. goPage builds a view cache naming
 * this fragment and opens it in a titled activity; the base class then obtains the UI manager and
 * controller through the create methods. The UI manager's initView sets up the list and adapter,
 * later updateMessageList pushes model lists into the adapter, and row clicks are passed to the
 * controller by position.
 */
package com.dorvenia.yiqimei.module.im.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.dorvenia.yiqimei.R;
import com.dorvenia.yiqimei.common.ui.activitys.TitleFragmentActivity;
import com.dorvenia.yiqimei.common.ui.activitys.YQMBaseActivity;
import com.dorvenia.yiqimei.common.ui.fragments.ContainerFragment;
import com.dorvenia.yiqimei.common.ui.interfaces.OnRecyclerViewItemClickListener;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperLayout;
import com.dorvenia.yiqimei.common.ui.view.loadinghelper.LoadingHelperUIManager;
import com.dorvenia.yiqimei.module.im.bll.controller.MessagesController;
import com.dorvenia.yiqimei.module.im.ui.adapter.MessageAdapter;
import com.dorvenia.yiqimei.module.im.ui.uimanager.MessagesUIManager;
import com.dorvenia.yiqimei.module.im.ui.viewcache.MessagesViewCache;
import com.dorvenia.yiqimei.module.im.ui.viewmodel.MessageViewModel;
import com.yz.pullablelayout.PullableLayout;

import java.util.List;

public class MessagesFragment extends ContainerFragment<MessagesController, MessagesUIManager> {

    @Bind(R.id.rv_messages)
    RecyclerView rvMessages;
    @Bind(R.id.pullablelayout)
    PullableLayout pullablelayout;
    @Bind(R.id.loadinghelperlayout)
    LoadingHelperLayout loadinghelperlayout;

    private MessageAdapter adapter;

    /**
     * Opens the screen with a fixed title and a true flag, passing the caller's request code
     * through unchanged.
     */
    public static void goPage(YQMBaseActivity context, int requestCode) {
        MessagesViewCache viewCache = MessagesViewCache.createViewCache();
        TitleFragmentActivity.goNextActivity(context, viewCache, "消息", true, requestCode);
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messages, container, false);
        return view;
    }

    /**
     * Only forwards the clicked position to the controller, dropping the parent and view
     * arguments.
     */
    private OnRecyclerViewItemClickListener itemClickListener = new OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(ViewGroup parent, View view, int position) {
            controller.onItemClick(position);
        }
    };

    /**
     * Created as a field, so its methods reach the fragment's bound views and adapter;
     * createUIManager hands back this single instance.
     */
    private MessagesUIManager messagesUIManager = new MessagesUIManager() {

        @Override
        public void updateMessageList(List<MessageViewModel> list) {
            // Relies on initView having created the adapter first; before that the field is null.
            adapter.setData(list);
        }

        @Override
        public LoadingHelperUIManager getLoadingHelper() {
            return loadinghelperlayout;
        }

        @Override
        public void initView() {
            super.initView();
            LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rvMessages.setLayoutManager(manager);
            adapter = new MessageAdapter(MessagesFragment.this.getLayoutInflater());
            // The manager's hash code becomes the adapter's tag, which every row's image request
            // carries.
            adapter.setTag(this.hashCode());
            adapter.setOnRecyclerViewItemClickListener(itemClickListener);
            rvMessages.setAdapter(adapter);
        }
    };

    @Override
    public MessagesUIManager createUIManager() {
        return messagesUIManager;
    }

    @Override
    public MessagesController createController() {
        return new MessagesController();
    }
}
