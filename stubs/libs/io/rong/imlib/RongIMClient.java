// Stand-in for RongCloud IMLib (io.rong.imlib.RongIMClient): written from the app's callers, not the library's code.
// There is no IM server: every message sent in this app process is kept in memory here, for every
// account, so a later login of the receiver sees it (with its unread count). The token given to
// connect() is the RongCloud user id it names (the app's rongTargetId, account + "1").
package io.rong.imlib;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * 融云IM客户端（内存版）：连接、发送消息、会话列表、未读数
 */
public class RongIMClient {

    private static final RongIMClient sInstance = new RongIMClient();

    /** 本进程内发出的全部消息，按发送顺序 */
    private static final List<Message> sMessages = new ArrayList<>();

    /** 接收者还没读的消息 */
    private static final Set<Message> sUnread = new HashSet<>();

    private String currentUserId;

    /**
     * 连接结果回调，三个方法只回调其一
     */
    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    /**
     * 连接错误码
     */
    public enum ErrorCode {
        UNKNOWN
    }

    public static RongIMClient getInstance() {
        return sInstance;
    }

    /**
     * 用token连接：token即它所代表的用户id，空token回调onTokenIncorrect；在调用线程上直接回调
     */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        // RongCloud IMLib checks the token with its server and calls back later. Here the only
        // check is that the token is not blank.
        if (token == null || token.trim().length() == 0) {
            sInstance.currentUserId = null;
            callback.onTokenIncorrect();
        } else {
            sInstance.currentUserId = token.trim();
            callback.onSuccess(sInstance.currentUserId);
        }
        return sInstance;
    }

    /**
     * 当前连接的用户id，未连接时为null
     */
    public String getCurrentUserId() {
        return currentUserId;
    }

    public void disconnect() {
        currentUserId = null;
    }

    /**
     * 以当前用户身份发送一条消息，未连接时不发送并返回null
     */
    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        if (currentUserId == null || targetId == null) {
            return null;
        }
        synchronized (sMessages) {
            // Ids run 1, 2, 3 and so on in send order across all accounts. Nothing reaches a
            // server, so another device or process never sees this message.
            Message message = new Message(sMessages.size() + 1, type, targetId, currentUserId, content,
                    System.currentTimeMillis());
            sMessages.add(message);
            if (!targetId.equals(currentUserId)) {
                sUnread.add(message);
            }
            return message;
        }
    }

    /**
     * 当前用户的会话列表，最近有消息的在前
     */
    public List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>();
        if (currentUserId == null) {
            return list;
        }
        Map<String, Conversation> map = new LinkedHashMap<>();
        synchronized (sMessages) {
            for (Message message : sMessages) {
                String peer = getPeer(message);
                if (peer == null) {
                    continue;
                }
                String key = message.getConversationType() + "/" + peer;
                Conversation conversation = map.remove(key);
                if (conversation == null) {
                    conversation = new Conversation(message.getConversationType(), peer);
                }
                conversation.setLatestMessage(message.getContent());
                conversation.setSenderUserId(message.getSenderUserId());
                conversation.setSentTime(message.getSentTime());
                if (isUnreadForMe(message)) {
                    conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
                }
                // 移到末尾，最后倒序
                map.put(key, conversation);
            }
        }
        list.addAll(map.values());
        java.util.Collections.reverse(list);
        return list;
    }

    /**
     * 当前用户与targetId的会话中的全部消息，按发送顺序
     */
    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = new ArrayList<>();
        synchronized (sMessages) {
            for (Message message : sMessages) {
                if (message.getConversationType() == type && targetId != null && targetId.equals(getPeer(message))) {
                    list.add(message);
                }
            }
        }
        return list;
    }

    /**
     * 把当前用户在该会话中收到的消息标为已读
     */
    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        synchronized (sMessages) {
            for (Message message : getMessages(type, targetId)) {
                if (isUnreadForMe(message)) {
                    sUnread.remove(message);
                }
            }
        }
        return true;
    }

    /**
     * 当前用户的未读消息总数
     */
    public int getTotalUnreadCount() {
        int count = 0;
        synchronized (sMessages) {
            for (Message message : sUnread) {
                if (isUnreadForMe(message)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 消息属于当前用户的哪个会话：对方的id，与当前用户无关时为null
     */
    private String getPeer(Message message) {
        if (currentUserId == null) {
            return null;
        }
        if (currentUserId.equals(message.getSenderUserId())) {
            return message.getTargetId();
        }
        if (currentUserId.equals(message.getTargetId())) {
            return message.getSenderUserId();
        }
        return null;
    }

    private boolean isUnreadForMe(Message message) {
        return currentUserId != null && currentUserId.equals(message.getTargetId()) && sUnread.contains(message);
    }
}
