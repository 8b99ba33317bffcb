// Stand-in for RongCloud IMKit (io.rong.imkit.fragment.ConversationListFragment): written from the app's callers, not the library's code.
// Builds its views in code and lists the conversations the stand-in RongIMClient keeps in memory.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * 会话列表：每个会话显示对方名称、未读数和最后一条消息，点击交给ConversationListBehaviorListener
 */
public class ConversationListFragment extends Fragment {

    /** rong://<包名>/conversationlist?<类型名>=..，参数名即要列出的会话类型 */
    private Uri uri;

    private LinearLayout listLayout;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        listLayout = new LinearLayout(getActivity());
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listLayout);
        return scrollView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt only when the fragment resumes. The RongCloud IMKit list also
        // updates when new messages arrive while it is shown.
        refresh();
    }

    private void refresh() {
        Context context = getActivity();
        listLayout.removeAllViews();
        for (final Conversation conversation : RongIMClient.getInstance().getConversationList()) {
            if (uri != null && uri.getQueryParameter(conversation.getConversationType().getName()) == null) {
                continue;
            }
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(24, 16, 24, 16);
            TextView title = new TextView(context);
            String name = getUserName(conversation.getTargetId());
            if (conversation.getUnreadMessageCount() > 0) {
                name += " (" + conversation.getUnreadMessageCount() + ")";
            }
            title.setText(name);
            row.addView(title);
            TextView last = new TextView(context);
            last.setText(conversation.getLatestMessage() instanceof TextMessage
                    ? ((TextMessage) conversation.getLatestMessage()).getContent() : "[图片]");
            row.addView(last);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                    if (listener != null) {
                        // The listener's return value is ignored, and without a listener a click
                        // does nothing. In RongCloud IMKit, a false return or a missing listener
                        // opens the conversation screen.
                        listener.onConversationClick(v.getContext(), v, conversation);
                    }
                }
            });
            listLayout.addView(row);
        }
        if (listLayout.getChildCount() == 0) {
            TextView empty = new TextView(context);
            empty.setPadding(24, 16, 24, 16);
            empty.setText("暂无会话");
            listLayout.addView(empty);
        }
    }

    private static String getUserName(String userId) {
        UserInfo userInfo = RongIM.getInstance() == null ? null : RongIM.getInstance().getUserInfo(userId);
        return userInfo != null && userInfo.getName() != null ? userInfo.getName() : userId;
    }
}
