// Stand-in for the RongCloud IM SDK 2.x (io.rong.*; cn.rongcloud.sdk im_lib/im_kit are not served by any registry).
// The kit entry point: connection, user profiles, app listeners, custom message types and opening chats.
// Chats open through a rong://<package>/conversation/<type>?targetId=..&title=.. VIEW intent, as in the SDK.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface LocationProvider {
        interface LocationCallback {
            void onSuccess(LocationMessage message);

            void onFailure(String msg);
        }

        void onStartLocation(Context context, LocationCallback callback);
    }

    public interface OnSendMessageListener {
        /** May change the message, or return null to cancel sending. */
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    /**
     * Only UNKNOWN is declared, so every failed send reaches onSent with it, while the SDK's enum
     * has further codes for rejections by group, discussion or blacklist.
     */
    public enum SentMessageErrorCode {
        UNKNOWN(-1);

        private final int code;

        SentMessageErrorCode(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    private static final RongIM INSTANCE = new RongIM();

    private static volatile UserInfoProvider userInfoProvider;
    private static volatile boolean cacheUserInfo;
    private static volatile ConversationBehaviorListener conversationBehaviorListener;
    private static volatile LocationProvider locationProvider;
    private static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider<?>> templates =
            new LinkedHashMap<>();

    private final RongIMClientWrapper clientWrapper = new RongIMClientWrapper();
    private final Map<String, UserInfo> userInfoCache = new ConcurrentHashMap<>();
    private volatile OnSendMessageListener sendMessageListener;
    private volatile OnReceiveUnreadCountChangedListener unreadCountListener;
    private volatile Conversation.ConversationType[] unreadCountTypes;

    private RongIM() {
        RongIMClient.registerKitListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                OnReceiveUnreadCountChangedListener listener = unreadCountListener;
                if (listener != null) {
                    listener.onMessageIncreased(RongIMClient.getInstance().getUnreadCount(unreadCountTypes));
                }
                return false;
            }
        });
    }

    /**
     * No app key is read from the context here, unlike the SDK's init(Context), which takes it
     * from the manifest's RONG_CLOUD_APP_KEY meta-data.
     */
    public static void init(Context context) {
        RongContext.init(context);
        RongIMClient.init(context);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    /** @param isCacheUserInfo keep what the provider returns instead of asking it again. */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    /** Registers a custom message content class; it must carry a MessageTag and have a (byte[]) constructor. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    /** Registers how a custom message is drawn; the provider must carry a ProviderTag. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        ProviderTag tag = provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException("ProviderTag annotation missing on " + provider);
        }
        synchronized (templates) {
            templates.put(tag.messageContent(), provider);
        }
    }

    public static IContainerItemProvider.MessageProvider<?> getMessageTemplate(Class<? extends MessageContent> type) {
        synchronized (templates) {
            return templates.get(type);
        }
    }

    public RongIMClientWrapper getRongIMClient() {
        return clientWrapper;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }

    /** The cached profile, else the one the app's provider gives (cached when asked to). */
    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo info = userInfoCache.get(userId);
        UserInfoProvider provider = userInfoProvider;
        if (info == null && provider != null) {
            info = provider.getUserInfo(userId);
            if (info != null && cacheUserInfo) {
                refreshUserInfoCache(info);
            }
        }
        return info;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        this.sendMessageListener = listener;
    }

    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
                                                       Conversation.ConversationType... types) {
        this.unreadCountListener = listener;
        this.unreadCountTypes = types == null ? null : Arrays.copyOf(types, types.length);
    }

    /** Sends through the client, letting the app's OnSendMessageListener see (and veto) the message. */
    public void sendMessage(Message message, String pushContent, String pushData,
                            final RongIMClient.SendMessageCallback callback) {
        final OnSendMessageListener listener = sendMessageListener;
        final Message toSend = listener == null ? message : listener.onSend(message);
        if (toSend == null) {
            return;
        }
        RongIMClient.getInstance().sendMessage(toSend, pushContent, pushData, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer messageId) {
                if (listener != null) {
                    listener.onSent(toSend, null);
                }
                if (callback != null) {
                    callback.onSuccess(messageId);
                }
            }

            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode e) {
                if (listener != null) {
                    listener.onSent(toSend, SentMessageErrorCode.UNKNOWN);
                }
                if (callback != null) {
                    callback.onError(messageId, e);
                }
            }
        });
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    /** Opens the app's conversation activity for the target through the rong:// VIEW intent. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId,
                                  String title) {
        if (context == null || type == null || targetId == null || targetId.length() == 0) {
            throw new IllegalArgumentException("context, type and targetId are required");
        }
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
