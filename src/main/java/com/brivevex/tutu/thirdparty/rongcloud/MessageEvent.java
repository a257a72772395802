/*
 * Serializable event object for RongCloud IM activity. It holds a type from EVENT_TYPE plus at
 * most one payload, such as a message, an unread count, a connection status or a push
 * notification, depending on which constructor is used. Fields the chosen constructor does not set
 * stay null or 0. Consumers should therefore read only the payload that matches the event type. A
 * send error code can be paired with a message.
 */
package com.brivevex.tutu.thirdparty.rongcloud;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.io.Serializable;

public class MessageEvent implements Serializable {

    /**
     * 消息类型
     */
    private EVENT_TYPE eventType;

    /**
     * Every constant overrides toString. Only RECEIVE_PUSH_MESSAGE returns a custom label; the
     * rest return super.toString(), which yields the constant's name.
     */
    public enum EVENT_TYPE {
        /**
         * 连接状态
         */
        CONNECTION_STATUS {
            public String toString() {
                return super.toString();
            }
        },
        /**
         * 接收到消息
         */
        RECEIVE_MESSAGE {
            public String toString() {
                return super.toString();
            }
        },
        /**
         * 接收到推送消息
         */
        RECEIVE_PUSH_MESSAGE {
            public String toString() {
                return "接收到推送消息";
            }
        },
        /**
         * 发送消息
         */
        SEND_MESSAGE {
            public String toString() {
                return super.toString();
            }
        },
        /**
         * 发送消息完成
         */
        SENT_MESSAGE {
            public String toString() {
                return super.toString();
            }
        },
        /**
         * 断开IM
         */
        DISCONNECT_RC {
            public String toString() {
                return super.toString();
            }
        },
        /**
         * 连接IM
         */
        RECONNECT_RC {
            public String toString() {
                return super.toString();
            }
        },

        UNREAD_COUNT {
            public String toString() {
                return super.toString();
            }
        }
    }

    private RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus;
    private Message message;
    /**
     * Written with its fully qualified type name because that class is not imported here.
     */
    private io.rong.push.notification.PushNotificationMessage PushNotificationMessage;
    private int unreadTotalCount;

    public RongIM.SentMessageErrorCode getSentMessageErrorCode() {
        return sentMessageErrorCode;
    }

    public void setSentMessageErrorCode(RongIM.SentMessageErrorCode sentMessageErrorCode) {
        this.sentMessageErrorCode = sentMessageErrorCode;
    }

    /**
     * Set only by the three-argument constructor or by the setter; every other event leaves it
     * null.
     */
    private RongIM.SentMessageErrorCode sentMessageErrorCode;

    public MessageEvent() {

    }

    public MessageEvent(EVENT_TYPE eventType) {
        this.eventType = eventType;
    }

    public MessageEvent(EVENT_TYPE eventType, Message message) {
        this.eventType = eventType;
        this.message = message;
    }

    /**
     * The only constructor that fills unreadTotalCount; on every other path it stays 0 unless the
     * setter is called.
     */
    public MessageEvent(EVENT_TYPE eventType, int count) {
        this.eventType = eventType;
        this.unreadTotalCount = count;
    }

    public MessageEvent(EVENT_TYPE eventType, Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        this.eventType = eventType;
        this.message = message;
        this.sentMessageErrorCode = sentMessageErrorCode;
    }

    public MessageEvent(EVENT_TYPE eventType,
                        RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        this.eventType = eventType;
        this.connectionStatus = connectionStatus;
    }

    /**
     * Stores the notification in the capitalised PushNotificationMessage field.
     */
    public MessageEvent(EVENT_TYPE eventType, io.rong.push.notification.PushNotificationMessage pushNotificationMessage) {
        this.eventType = eventType;
        this.PushNotificationMessage = pushNotificationMessage;
    }

    public EVENT_TYPE getEventType() {
        return eventType;
    }

    public void setEventType(EVENT_TYPE eventType) {
        this.eventType = eventType;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public int getUnreadTotalCount() {
        return unreadTotalCount;
    }

    public void setUnreadTotalCount(int unreadTotalCount) {
        this.unreadTotalCount = unreadTotalCount;
    }

}
