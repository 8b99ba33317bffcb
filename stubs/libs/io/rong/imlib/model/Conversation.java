// Stand-in for RongCloud IMLib (io.rong.imlib.model.Conversation): written from the app's callers, not the library's code.
// A conversation is built by the stand-in RongIMClient from the messages it keeps in memory.
package io.rong.imlib.model;

/**
 * 会话：会话类型 + 目标id，带最后一条消息和未读数
 */
public class Conversation {

    /**
     * 会话类型，getName()为小写名称（用作rong:// uri的路径段和参数名）
     */
    public enum ConversationType {
        /**
         * Only two types exist here. RongCloud IMLib also has group, discussion, chat room and
         * other conversation types.
         */
        PRIVATE("private"),
        SYSTEM("system");

        private final String value;

        ConversationType(String value) {
            this.value = value;
        }

        public String getName() {
            return value;
        }
    }

    private final ConversationType conversationType;

    private final String targetId;

    private MessageContent latestMessage;

    private String senderUserId;

    private long sentTime;

    private int unreadMessageCount;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(MessageContent latestMessage) {
        this.latestMessage = latestMessage;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}
