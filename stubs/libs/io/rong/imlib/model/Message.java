// Stand-in for RongCloud IMLib (io.rong.imlib.model.Message): written from the app's callers, not the library's code.
// Messages are kept in memory by the stand-in RongIMClient.
package io.rong.imlib.model;

/**
 * 一条消息：发送者发往目标id的内容
 */
public class Message {

    private final int messageId;

    private final Conversation.ConversationType conversationType;

    private final String targetId;

    private final String senderUserId;

    private final MessageContent content;

    private final long sentTime;

    public Message(int messageId, Conversation.ConversationType conversationType, String targetId,
                   String senderUserId, MessageContent content, long sentTime) {
        this.messageId = messageId;
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.content = content;
        this.sentTime = sentTime;
    }

    public int getMessageId() {
        return messageId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    /**
     * 发送者发往的目标id
     */
    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getSentTime() {
        return sentTime;
    }
}
