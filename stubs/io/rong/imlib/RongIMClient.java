// Stand-in for the RongCloud IM SDK 2.x (io.rong.*; cn.rongcloud.sdk im_lib/im_kit are not served by any registry).
// The client talks to the IM server of the stand-in backend (stubs/server/ImApi.java), which keeps each user's
// conversations and delivers messages between users. The token names the server after its last '@' (as RongCloud
// tokens name their navigation server); connect(token) identifies the user, fetches the user's conversations and
// then polls the server every POLL_MS on a background thread for new messages, which it hands to the listeners on
// the main thread. The client keeps a copy of the conversations for the synchronous getters. Callbacks run on the
// main thread, as in the SDK.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public final class RongIMClient {

    /**
     * Only three codes are declared, unlike the SDK's much longer list of error codes.
     */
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
        /**
         * Fewer states than the SDK, which also reports CONNECTING, NETWORK_UNAVAILABLE and
         * TOKEN_INCORRECT; this client only ever sets CONNECTED and DISCONNECTED, never
         * KICKED_OFFLINE_BY_OTHER_CLIENT, so a token the server drops mid-session shows up as
         * DISCONNECTED.
         */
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
    /** How often the client asks the server for new messages (ms). */
    private static final long POLL_MS = 300;
    /** The server's code for a token it does not know. */
    private static final int CODE_TOKEN_INCORRECT = 31004;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static final RongIMClient INSTANCE = new RongIMClient();

    private static volatile OnReceiveMessageListener receiveMessageListener;
    private static volatile ConnectionStatusListener connectionStatusListener;
    private static final List<OnReceiveMessageListener> kitListeners = new CopyOnWriteArrayList<>();
    /** Message content classes by their MessageTag value, to decode what the server delivers. */
    private static final Map<String, Class<? extends MessageContent>> contentTypes = new ConcurrentHashMap<>();

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(LocationMessage.class);
        registerMessageType(VoiceMessage.class);
        registerMessageType(CommandNotificationMessage.class);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "RongIMClient");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Object lock = new Object();
    // Key "type:targetId", in insertion order.
    private final Map<String, List<Message>> conversations = new LinkedHashMap<>();
    private final Map<String, Integer> unreadCounts = new LinkedHashMap<>();
    private volatile ConnectionStatusListener.ConnectionStatus status =
            ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    /** The server's base URL and the token of the current connection; the user it names. */
    private volatile String server;
    private volatile String token;
    private volatile String userId;
    /** Raised by every connect and disconnect, so that the polls of an older connection stop. */
    private volatile int generation;
    /** The last server sequence number seen. */
    private long lastSeq;
    /** Raised by every local change of the unread counts, so that an older poll answer doesn't undo it. */
    private int unreadVersion;

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** A new app process: forgets any connection and the copy of the conversations. */
    public static void init(android.content.Context context) {
        // The context is ignored and no app key is read, and the local copy of every conversation
        // is dropped, unlike the SDK, which keeps messages in a local database across restarts.
        INSTANCE.generation++;
        INSTANCE.status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        INSTANCE.server = null;
        INSTANCE.token = null;
        INSTANCE.userId = null;
        INSTANCE.clearLocal();
        receiveMessageListener = null;
        connectionStatusListener = null;
    }

    /** Registers a message content class (it must carry a MessageTag and have a (byte[]) constructor). */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type == null ? null : type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException("MessageTag annotation missing on " + type);
        }
        contentTypes.put(tag.value(), type);
    }

    /** Connects to the server the token names; an unknown token is reported as incorrect. */
    public static void connect(final String token, final ConnectCallback callback) {
        // A token with nothing before or after its last '@' fails as incorrect at once, without
        // any network call, whereas the SDK hands the token itself to RongCloud for checking.
        final int at = token == null ? -1 : token.lastIndexOf('@');
        if (at <= 0 || at == token.length() - 1) {
            INSTANCE.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                }
            });
            return;
        }
        final int generation = ++INSTANCE.generation;
        final String server = "http://" + token.substring(at + 1);
        INSTANCE.worker.execute(new Runnable() {
            @Override
            public void run() {
                INSTANCE.doConnect(generation, server, token, callback);
            }
        });
    }

    private void doConnect(int generation, String server, String token, final ConnectCallback callback) {
        final String connected;
        try {
            JSONObject data = call(server, "POST", "/im/connect", token, new String[0]);
            connected = data.getString("userId");
            if (generation != this.generation) {
                return;
            }
            this.server = server;
            this.token = token;
            this.userId = connected;
            clearLocal();
            synchronized (lock) {
                lastSeq = 0;
            }
            sync(generation, true);
        } catch (ServerError e) {
            if (callback != null) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTokenIncorrect();
                    }
                });
            }
            return;
        } catch (Exception e) {
            if (callback != null) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                    }
                });
            }
            return;
        }
        changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        schedulePoll(generation);
        if (callback != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(connected);
                }
            });
        }
    }

    /**
     * New messages arrive only through this fixed-delay HTTP poll, unlike the SDK, which keeps a
     * long-lived connection and receives pushes, so delivery here can lag by one POLL_MS plus the
     * request time.
     */
    private void schedulePoll(final int generation) {
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                if (generation != RongIMClient.this.generation) {
                    return;
                }
                try {
                    sync(generation, false);
                } catch (ServerError e) {
                    // The server no longer knows the token.
                    if (generation == RongIMClient.this.generation) {
                        RongIMClient.this.generation++;
                        changeStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                    }
                    return;
                } catch (Exception e) {
                    // The server can't be reached now; the next poll tries again.
                }
                schedulePoll(generation);
            }
        }, POLL_MS, TimeUnit.MILLISECONDS);
    }

    /** Fetches what is new on the server: the history when first, else new messages, which are delivered. */
    private void sync(int generation, boolean first) throws Exception {
        long since;
        int version;
        synchronized (lock) {
            since = lastSeq;
            version = unreadVersion;
        }
        JSONObject data = call(server, "GET", "/im/sync", token, new String[]{"since", String.valueOf(since)});
        if (generation != this.generation) {
            return;
        }
        JSONArray list = data.getJSONArray("messages");
        final List<Message> incoming = new ArrayList<>();
        synchronized (lock) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                Message message = toMessage(item);
                if (message == null) {
                    continue;
                }
                boolean known = find(message.getMessageId()) != null;
                if (!known) {
                    store(message);
                }
                if (!first && !known && message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                    incoming.add(message);
                }
            }
            lastSeq = Math.max(lastSeq, data.getLong("seq"));
            if (version == unreadVersion) {
                unreadCounts.clear();
                JSONObject unread = data.getJSONObject("unread");
                for (Iterator<String> keys = unread.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    unreadCounts.put(key, unread.getInt(key));
                }
            }
        }
        if (!incoming.isEmpty()) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < incoming.size(); i++) {
                        Message message = incoming.get(i);
                        int left = incoming.size() - 1 - i;
                        OnReceiveMessageListener listener = receiveMessageListener;
                        if (listener != null) {
                            listener.onReceived(message, left);
                        }
                        for (OnReceiveMessageListener kitListener : kitListeners) {
                            kitListener.onReceived(message, left);
                        }
                    }
                }
            });
        }
    }

    /** A message the server sent, or null when its content type is not registered. */
    private static Message toMessage(JSONObject item) throws JSONException {
        Class<? extends MessageContent> type = contentTypes.get(item.getString("objectName"));
        Conversation.ConversationType conversationType = typeOf(item.getInt("type"));
        // Messages of unregistered content types are dropped here, whereas the SDK keeps them as
        // UnknownMessage.
        if (type == null || conversationType == null) {
            return null;
        }
        MessageContent content;
        try {
            Constructor<? extends MessageContent> constructor = type.getConstructor(byte[].class);
            content = constructor.newInstance((Object) item.getString("content").getBytes(UTF8));
        } catch (Exception e) {
            return null;
        }
        Message message = Message.obtain(item.getString("targetId"), conversationType, content);
        message.setMessageId(item.getInt("messageId"));
        message.setSenderUserId(item.optString("senderUserId", null));
        message.setMessageDirection("RECEIVE".equals(item.getString("direction"))
                ? Message.MessageDirection.RECEIVE : Message.MessageDirection.SEND);
        message.setSentTime(item.getLong("sentTime"));
        message.setReceivedTime(item.getLong("receivedTime"));
        return message;
    }

    private static Conversation.ConversationType typeOf(int value) {
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return null;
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
        generation++;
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

    /** The id of the connected user, else the one set on RongContext. */
    public String getCurrentUserId() {
        String connected = userId;
        if (connected != null) {
            return connected;
        }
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

    private static String objectNameOf(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? null : tag.value();
    }

    private void clearLocal() {
        synchronized (lock) {
            conversations.clear();
            unreadCounts.clear();
            unreadVersion++;
        }
    }

    private Message find(int messageId) {
        for (List<Message> list : conversations.values()) {
            for (Message message : list) {
                if (message.getMessageId() == messageId) {
                    return message;
                }
            }
        }
        return null;
    }

    /** Keeps the message (once) in its conversation when its content type is persisted; call under lock. */
    private void store(Message message) {
        if ((flagOf(message.getContent()) & FLAG_PERSISTED) == 0 || find(message.getMessageId()) != null) {
            return;
        }
        String key = key(message.getConversationType(), message.getTargetId());
        List<Message> list = conversations.get(key);
        if (list == null) {
            list = new ArrayList<>();
            conversations.put(key, list);
        }
        list.add(message);
    }

    /** Applies what the server answered for a message this client sent or inserted, and keeps it. */
    private void accepted(Message message, JSONObject data) throws JSONException {
        message.setMessageId(data.getInt("messageId"));
        message.setSentTime(data.getLong("sentTime"));
        message.setReceivedTime(data.getLong("receivedTime"));
        synchronized (lock) {
            store(message);
        }
    }

    public void sendMessage(final Message message, String pushContent, String pushData,
                            final SendMessageCallback callback) {
        // pushContent and pushData are never sent to the server, unlike the SDK, which uses them
        // for the offline push notification.
        final String objectName = message == null ? null : objectNameOf(message.getContent());
        if (message == null || message.getConversationType() == null || message.getTargetId() == null
                || objectName == null) {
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
        // A send made while not connected fails at once and, like any failed send here, is never
        // stored, whereas the SDK keeps failed messages locally, marked as failed.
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
        message.setSenderUserId(getCurrentUserId());
        final String server = this.server;
        final String token = this.token;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                boolean sent;
                try {
                    accepted(message, call(server, "POST", "/im/send", token, new String[]{
                            "type", String.valueOf(message.getConversationType().getValue()),
                            "targetId", message.getTargetId(),
                            "objectName", objectName,
                            "content", new String(message.getContent().encode(), UTF8),
                            "flag", String.valueOf(flagOf(message.getContent()))}));
                    sent = true;
                } catch (Exception e) {
                    sent = false;
                }
                if (callback != null) {
                    final boolean ok = sent;
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (ok) {
                                callback.onSuccess(message.getMessageId());
                            } else {
                                callback.onError(message.getMessageId(), ErrorCode.RC_NET_UNAVAILABLE);
                            }
                        }
                    });
                }
            }
        });
    }

    /** Adds a message to one of this user's conversations without sending it to anyone. */
    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                              MessageContent content, final ResultCallback<Message> callback) {
        final String objectName = objectNameOf(content);
        // Inserting goes through the server and fails with RC_NET_UNAVAILABLE when there is no
        // connection, whereas the SDK writes inserted messages straight to its local store.
        if (type == null || targetId == null || content == null || objectName == null || token == null) {
            if (callback != null) {
                final ErrorCode error = token == null && objectName != null ? ErrorCode.RC_NET_UNAVAILABLE
                        : ErrorCode.PARAMETER_ERROR;
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(error);
                    }
                });
            }
            return;
        }
        final Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        message.setMessageDirection(senderUserId != null && senderUserId.equals(getCurrentUserId())
                ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        final String server = this.server;
        final String token = this.token;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    accepted(message, call(server, "POST", "/im/insert", token, new String[]{
                            "type", String.valueOf(message.getConversationType().getValue()),
                            "targetId", message.getTargetId(),
                            "senderUserId", message.getSenderUserId() == null ? "" : message.getSenderUserId(),
                            "objectName", objectName,
                            "content", new String(message.getContent().encode(), UTF8),
                            "flag", String.valueOf(flagOf(message.getContent()))}));
                    ok = true;
                } catch (Exception e) {
                    ok = false;
                }
                if (callback != null) {
                    final boolean done = ok;
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            if (done) {
                                callback.onSuccess(message);
                            } else {
                                callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                            }
                        }
                    });
                }
            }
        });
    }

    public void deleteMessages(int[] messageIds, final ResultCallback<Boolean> callback) {
        final boolean removed = removeMessages(messageIds);
        if (removed) {
            StringBuilder ids = new StringBuilder();
            for (int id : messageIds) {
                ids.append(ids.length() == 0 ? "" : ",").append(id);
            }
            tell("/im/deleteMessages", "ids", ids.toString());
        }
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

    /** Tells the server of a change made here (in order with the polls); failures are left to the next sync. */
    private void tell(final String path, final String... params) {
        final String server = this.server;
        final String token = this.token;
        if (server == null || token == null) {
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    call(server, "POST", path, token, params);
                } catch (Exception e) {
                    // The server keeps its own state; the next connect takes it over again.
                }
            }
        });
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

    /**
     * The conversation's messages are dropped too, unlike the SDK, where removing a conversation
     * only takes it off the list and keeps its messages.
     */
    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        boolean removed;
        synchronized (lock) {
            String key = key(type, targetId);
            unreadCounts.remove(key);
            unreadVersion++;
            removed = conversations.remove(key) != null;
        }
        tell("/im/removeConversation", "type", String.valueOf(type.getValue()), "targetId", targetId);
        return removed;
    }

    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        boolean cleared;
        synchronized (lock) {
            cleared = unreadCounts.remove(key(type, targetId)) != null;
            unreadVersion++;
        }
        if (cleared) {
            tell("/im/read", "type", String.valueOf(type.getValue()), "targetId", targetId);
        }
        return cleared;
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

    /** An answer of the server with a non-zero code. */
    private static final class ServerError extends Exception {
        final int code;

        ServerError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One call to the IM server: form parameters (name, value, ...) plus the token; returns the answer's data. */
    private static JSONObject call(String server, String method, String path, String token, String[] params)
            throws IOException, JSONException, ServerError {
        StringBuilder form = new StringBuilder("imToken=").append(URLEncoder.encode(token, "UTF-8"));
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.append('&').append(URLEncoder.encode(params[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        boolean get = "GET".equals(method);
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path + (get ? "?" + form : ""))
                .openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(method);
            if (!get) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes(UTF8));
                out.close();
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
            JSONObject answer = new JSONObject(new String(bytes.toByteArray(), UTF8));
            int code = answer.getInt("code");
            if (code == CODE_TOKEN_INCORRECT) {
                throw new ServerError(code, answer.optString("msg"));
            }
            if (code != 0) {
                throw new IOException("IM server answered " + code + ": " + answer.optString("msg"));
            }
            Object data = answer.opt("data");
            return data instanceof JSONObject ? (JSONObject) data : new JSONObject();
        } finally {
            connection.disconnect();
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
