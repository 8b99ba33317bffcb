/*
 * Adapts RongIM callbacks to the app. getUserInfo builds a display name and portrait from the user
 * cached by the app. A conversation-list click and a rise in private unread messages are each
 * posted as an EventBus event for other screens to handle. init must run after RongIM.init, and
 * setOtherListener only after the connection succeeds.
 */
package com.dorvenia.yiqimei.module.im.rongyun;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.dorvenia.framework.cache.CacheManager;
import com.dorvenia.yiqimei.module.im.rongyun.event.ConversationListItemClickEvent;
import com.dorvenia.yiqimei.module.im.rongyun.event.NewConversationEvent;
import com.dorvenia.yiqimei.module.user.ui.viewmodel.UserViewModel;

import de.greenrobot.event.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * 融云的事件监听：提供用户信息，会话列表点击和新消息转成EventBus事件
 */
public class RongCloudEvent implements RongIM.UserInfoProvider, RongIM.ConversationListBehaviorListener,
        RongIM.OnReceiveUnreadCountChangedListener {

    /**
     * One shared instance serves as the user info provider, the list listener and the unread
     * listener.
     */
    private static RongCloudEvent mRongCloudInstance;

    private RongCloudEvent() {
    }

    /**
     * The instance is created lazily on the first call, and every later call returns that same
     * object.
     */
    public static RongCloudEvent getInstance() {
        if (mRongCloudInstance == null) {
            mRongCloudInstance = new RongCloudEvent();
        }
        return mRongCloudInstance;
    }

    /**
     * 初始化：设置用户信息提供者（RongIM.init之后调用）
     */
    public static void init() {
        // Only the user info provider is registered here; the click and unread listeners wait for
        // setOtherListener.
        RongIM.setUserInfoProvider(getInstance(), true);
    }

    /**
     * 连接成功后设置会话列表点击和未读消息监听
     */
    public void setOtherListener() {
        RongIM.setConversationListBehaviorListener(this);
        if (RongIM.getInstance() != null) {
            // The unread listener is attached only for private conversations and is skipped if the
            // kit has no instance yet.
            RongIM.getInstance().setOnReceiveUnreadCountChangedListener(this, Conversation.ConversationType.PRIVATE);
        }
    }

    /**
     * 从缓存的用户（"Key_UserInfo_" + 融云id）取用户信息，没有缓存时为null
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        // The cache key is the prefix plus the IM user id, and the cached object must be a
        // UserViewModel or the cast fails.
        UserViewModel userViewModel = (UserViewModel) CacheManager.getInstance().getAsSerializable("Key_UserInfo_" + userId);
        if (userViewModel == null) {
            return null;
        }
        // A null photo gives a user with no portrait URI instead of parsing null.
        return new UserInfo(userId, userViewModel.name, userViewModel.photo == null ? null : Uri.parse(userViewModel.photo));
    }

    /**
     * 点击会话列表中的会话：发出打开会话的事件
     */
    @Override
    public boolean onConversationClick(Context context, View view, Conversation conversation) {
        EventBus.getDefault().post(new ConversationListItemClickEvent(conversation.getTargetId(), conversation.getConversationType()));
        // Returning true tells the kit this click is handled here, so opening the conversation is
        // left to the event's subscriber.
        return true;
    }

    /**
     * 有未读消息时发出新会话消息的事件
     */
    @Override
    public void onMessageIncreased(int count) {
        // A count of zero or less posts nothing, so subscribers only hear about positive counts.
        if (count > 0) {
            EventBus.getDefault().post(new NewConversationEvent(count));
        }
    }
}
