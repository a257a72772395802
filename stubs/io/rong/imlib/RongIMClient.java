// Stand-in for the RongCloud IM SDK 2.x (io.rong.*; cn.rongcloud.sdk im_lib/im_kit are not served by any registry).
// The client keeps conversations and messages in memory for this process: connect() succeeds locally for any
// non-empty token, sending stores the message in its conversation, and receiveMessage() is the entry point for
// an incoming message (there is no IM server). Callbacks run on the main thread, as in the SDK.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public final class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1, "Unknown error."),
        RC_NET_UNAVAILABLE(30002, "Network is unavailable."),
        PARAMETER_ERROR(33003, "Parameter error.");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode e);
    }

    public interface OnReceiveMessageListener {
        /** @param left how many messages are still waiting to be delivered. */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED(0, "Connect Success."),
            DISCONNECTED(2, "Disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline.");

            private final int code;
            private final String msg;

            ConnectionStatus(int code, String msg) {
                this.code = code;
                this.msg = msg;
            }

            public int getValue() {
                return code;
            }

            public String getMessage() {
                return msg;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    // MessageTag flag bits.
    private static final int FLAG_PERSISTED = 1;
    private static final int FLAG_COUNTED = 2;

    private static final RongIMClient INSTANCE = new RongIMClient();

    private static volatile OnReceiveMessageListener receiveMessageListener;
    private static volatile ConnectionStatusListener connectionStatusListener;
    private static final List<OnReceiveMessageListener> kitListeners = new CopyOnWriteArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object lock = new Object();
    // Key "type:targetId", in insertion order.
    private final Map<String, List<Message>> conversations = new LinkedHashMap<>();
    private final Map<String, Integer> unreadCounts = new LinkedHashMap<>();
    private int nextMessageId = 1;
    private volatile ConnectionStatusListener.ConnectionStatus status =
            ConnectionStatusListener.ConnectionStatus.DISCONNECTED;

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Connects locally: an empty token is reported as incorrect, any other token connects. */
    public static void connect(final String token, final ConnectCallback callback) {
        INSTANCE.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.trim().length() == 0) {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                    return;
                }
                INSTANCE.changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                if (callback != null) {
                    callback.onSuccess(INSTANCE.getCurrentUserId());
                }
            }
        });
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    /** Lets the kit layer (RongIM, ConversationFragment) watch incoming messages next to the app's listener. */
    public static void registerKitListener(OnReceiveMessageListener listener) {
        if (listener != null && !kitListeners.contains(listener)) {
            kitListeners.add(listener);
        }
    }

    public static void unregisterKitListener(OnReceiveMessageListener listener) {
        kitListeners.remove(listener);
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void disconnect() {
        changeStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    private void changeStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        if (status == newStatus) {
            return;
        }
        status = newStatus;
        final ConnectionStatusListener listener = connectionStatusListener;
        if (listener != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    listener.onChanged(newStatus);
                }
            });
        }
    }

    /** The id of the logged-in user, as set on RongContext. */
    public String getCurrentUserId() {
        RongContext context = RongContext.getInstance();
        UserInfo info = context == null ? null : context.getCurrentUserInfo();
        return info == null ? null : info.getUserId();
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getValue() + ":" + targetId;
    }

    private static int flagOf(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? FLAG_PERSISTED | FLAG_COUNTED : tag.flag();
    }

    /** Stores the message (once) in its conversation when its content type is persisted. */
    private void store(Message message) {
        synchronized (lock) {
            if (message.getMessageId() == 0) {
                message.setMessageId(nextMessageId++);
            }
            if ((flagOf(message.getContent()) & FLAG_PERSISTED) == 0) {
                return;
            }
            String key = key(message.getConversationType(), message.getTargetId());
            List<Message> list = conversations.get(key);
            if (list == null) {
                list = new ArrayList<>();
                conversations.put(key, list);
            }
            if (!list.contains(message)) {
                list.add(message);
            }
        }
    }

    public void sendMessage(final Message message, String pushContent, String pushData,
                            final SendMessageCallback callback) {
        if (message == null || message.getConversationType() == null || message.getTargetId() == null) {
            if (callback != null) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(message == null ? -1 : message.getMessageId(), ErrorCode.PARAMETER_ERROR);
                    }
                });
            }
            return;
        }
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            if (callback != null) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(message.getMessageId(), ErrorCode.RC_NET_UNAVAILABLE);
                    }
                });
            }
            return;
        }
        message.setMessageDirection(Message.MessageDirection.SEND);
        if (message.getSenderUserId() == null) {
            message.setSenderUserId(getCurrentUserId());
        }
        message.setSentTime(System.currentTimeMillis());
        store(message);
        if (callback != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(message.getMessageId());
                }
            });
        }
    }

    /** Adds a message to a conversation locally without sending it. */
    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                              MessageContent content, final ResultCallback<Message> callback) {
        if (type == null || targetId == null || content == null) {
            if (callback != null) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(ErrorCode.PARAMETER_ERROR);
                    }
                });
            }
            return;
        }
        final Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        String current = getCurrentUserId();
        message.setMessageDirection(senderUserId != null && senderUserId.equals(current)
                ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        long now = System.currentTimeMillis();
        message.setSentTime(now);
        message.setReceivedTime(now);
        store(message);
        if (callback != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(message);
                }
            });
        }
    }

    /**
     * Delivers an incoming message (the part a server would do): it is stored as received, counted as unread
     * when its type is counted, and handed to the app's listener and the kit's listeners.
     */
    public void receiveMessage(final Message message) {
        if (message == null || message.getConversationType() == null || message.getTargetId() == null) {
            return;
        }
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        if (message.getSenderUserId() == null) {
            message.setSenderUserId(message.getTargetId());
        }
        long now = System.currentTimeMillis();
        if (message.getSentTime() == 0) {
            message.setSentTime(now);
        }
        message.setReceivedTime(now);
        store(message);
        if ((flagOf(message.getContent()) & FLAG_COUNTED) != 0) {
            synchronized (lock) {
                String key = key(message.getConversationType(), message.getTargetId());
                Integer count = unreadCounts.get(key);
                unreadCounts.put(key, count == null ? 1 : count + 1);
            }
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                OnReceiveMessageListener listener = receiveMessageListener;
                if (listener != null) {
                    listener.onReceived(message, 0);
                }
                for (OnReceiveMessageListener kitListener : kitListeners) {
                    kitListener.onReceived(message, 0);
                }
            }
        });
    }

    public void deleteMessages(int[] messageIds, final ResultCallback<Boolean> callback) {
        final boolean removed = removeMessages(messageIds);
        if (callback != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(removed);
                }
            });
        }
    }

    private boolean removeMessages(int[] messageIds) {
        if (messageIds == null || messageIds.length == 0) {
            return false;
        }
        int[] ids = messageIds.clone();
        Arrays.sort(ids);
        boolean removed = false;
        synchronized (lock) {
            for (List<Message> list : conversations.values()) {
                Iterator<Message> it = list.iterator();
                while (it.hasNext()) {
                    if (Arrays.binarySearch(ids, it.next().getMessageId()) >= 0) {
                        it.remove();
                        removed = true;
                    }
                }
            }
        }
        return removed;
    }

    /** Conversations of the given types (all when none are given), most recent first. */
    public List<Conversation> getConversationList(Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        List<Conversation.ConversationType> wanted = types == null || types.length == 0
                ? null : Arrays.asList(types);
        synchronized (lock) {
            for (Map.Entry<String, List<Message>> entry : conversations.entrySet()) {
                List<Message> list = entry.getValue();
                if (list.isEmpty()) {
                    continue;
                }
                Message latest = list.get(list.size() - 1);
                if (wanted != null && !wanted.contains(latest.getConversationType())) {
                    continue;
                }
                Integer unread = unreadCounts.get(entry.getKey());
                result.add(new Conversation(latest.getConversationType(), latest.getTargetId(), latest,
                        unread == null ? 0 : unread));
            }
        }
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                long ta = Math.max(a.getSentTime(), a.getReceivedTime());
                long tb = Math.max(b.getSentTime(), b.getReceivedTime());
                return ta < tb ? 1 : (ta == tb ? 0 : -1);
            }
        });
        return result;
    }

    /** The last count messages of a conversation, oldest first. */
    public List<Message> getLatestMessages(Conversation.ConversationType type, String targetId, int count) {
        synchronized (lock) {
            List<Message> list = conversations.get(key(type, targetId));
            if (list == null) {
                return new ArrayList<>();
            }
            int from = Math.max(0, list.size() - Math.max(0, count));
            return new ArrayList<>(list.subList(from, list.size()));
        }
    }

    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        synchronized (lock) {
            String key = key(type, targetId);
            unreadCounts.remove(key);
            return conversations.remove(key) != null;
        }
    }

    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        synchronized (lock) {
            return unreadCounts.remove(key(type, targetId)) != null;
        }
    }

    public int getTotalUnreadCount() {
        return getUnreadCount((Conversation.ConversationType[]) null);
    }

    public int getUnreadCount(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = types == null || types.length == 0
                ? null : Arrays.asList(types);
        int total = 0;
        synchronized (lock) {
            for (Map.Entry<String, Integer> entry : unreadCounts.entrySet()) {
                List<Message> list = conversations.get(entry.getKey());
                if (list == null || list.isEmpty()) {
                    continue;
                }
                if (wanted == null || wanted.contains(list.get(0).getConversationType())) {
                    total += entry.getValue();
                }
            }
        }
        return total;
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
