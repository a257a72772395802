// Stand-in for the RongCloud IM SDK 2.x (io.rong.*; cn.rongcloud.sdk im_lib/im_kit are not served by any registry).
// A snapshot of one conversation built by RongIMClient.getConversationList from the messages it keeps.
package io.rong.imlib.model;

/**
 * Read-only here; the SDK's Conversation has setters.
 */
public class Conversation {

    /**
     * The SDK's ConversationType also has group, discussion, chat room and service types, but only
     * these two exist here.
     */
    public enum ConversationType {
        PRIVATE(1, "private"),
        SYSTEM(6, "system");

        private final int value;
        private final String name;

        ConversationType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final MessageContent latestMessage;
    private final String senderUserId;
    private final long sentTime;
    private final long receivedTime;
    private final int unreadMessageCount;

    public Conversation(ConversationType conversationType, String targetId, Message latest, int unreadMessageCount) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.latestMessage = latest == null ? null : latest.getContent();
        this.senderUserId = latest == null ? null : latest.getSenderUserId();
        this.sentTime = latest == null ? 0 : latest.getSentTime();
        this.receivedTime = latest == null ? 0 : latest.getReceivedTime();
        this.unreadMessageCount = unreadMessageCount;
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

    public String getSenderUserId() {
        return senderUserId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }
}
