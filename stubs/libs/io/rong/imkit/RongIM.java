// Stand-in for RongCloud IMKit (io.rong.imkit.RongIM): written from the app's callers, not the library's code.
// Messages live in memory in the stand-in RongIMClient; the chat screens are the stand-in
// ConversationFragment / ConversationListFragment.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * 融云IMKit入口：初始化、连接、用户信息、会话界面的监听和输入插件
 */
public class RongIM {

    private static RongIM sInstance;

    private static UserInfoProvider sUserInfoProvider;

    private static ConversationListBehaviorListener sConversationListBehaviorListener;

    private final Map<String, UserInfo> userInfoCache = new HashMap<>();

    private final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> extendProviders = new HashMap<>();

    /**
     * 按用户id提供用户信息（名称、头像）
     */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    /**
     * 会话列表的行为监听：点击一个会话，返回true表示已处理
     */
    public interface ConversationListBehaviorListener {
        boolean onConversationClick(Context context, View view, Conversation conversation);
    }

    /**
     * 未读消息数监听
     */
    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    /**
     * 在Application.onCreate里调用一次
     */
    public static void init(Context context) {
        RongContext.init(context);
        sInstance = new RongIM();
    }

    /**
     * init之前为null
     */
    public static RongIM getInstance() {
        return sInstance;
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        // The isCacheUserInfo flag is ignored. In RongCloud IMKit, true lets the SDK cache what
        // the provider returns. Here, getUserInfo asks the provider again on every call unless
        // refreshUserInfoCache has stored an entry for that id.
        sUserInfoProvider = provider;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        sConversationListBehaviorListener = listener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return sConversationListBehaviorListener;
    }

    /**
     * 设置未读数监听，设置时立即回调一次当前未读数
     */
    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
                                                      Conversation.ConversationType... types) {
        // Neither the listener nor the types are kept, so the total is reported only once. In
        // RongCloud IMKit the listener is called again whenever the unread count for those
        // conversation types changes.
        if (listener != null) {
            listener.onMessageIncreased(RongIMClient.getInstance().getTotalUnreadCount());
        }
    }

    /**
     * 更新缓存的用户信息（会话界面显示的名称）
     */
    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }

    /**
     * 用户信息：先取缓存，再问UserInfoProvider，都没有时为null
     */
    public UserInfo getUserInfo(String userId) {
        UserInfo userInfo = userInfoCache.get(userId);
        if (userInfo == null && sUserInfoProvider != null) {
            userInfo = sUserInfoProvider.getUserInfo(userId);
        }
        return userInfo;
    }

    /**
     * 设置某类会话输入框的扩展插件（如图片、拍照）
     */
    public void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        extendProviders.put(type, providers);
    }

    public InputProvider.ExtendProvider[] getInputExtensionProviders(Conversation.ConversationType type) {
        InputProvider.ExtendProvider[] providers = extendProviders.get(type);
        return providers == null ? new InputProvider.ExtendProvider[0] : providers;
    }

    /**
     * 以rong://<包名>/conversation/private?targetId=.. 打开单聊（标题由接收的页面自己取）
     */
    public void startPrivateChat(Context context, String targetId, String title) {
        // The title argument is dropped here, while RongCloud IMKit passes it on as a title query
        // parameter of this uri.
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName()));
    }

    /**
     * 以rong://<包名>/conversationlist 打开会话列表
     */
    public void startConversationList(Context context) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist").build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName()));
    }
}
