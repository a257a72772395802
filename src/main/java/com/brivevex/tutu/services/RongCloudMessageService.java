/*
 * Keeps the RongCloud IM connection open for the logged-in user. connectRC starts the service with
 * the user id, and onStartCommand registers it on EventBus and keeps the id. It then connects at
 * once with a cached token, or sends handler message 1 after 10 seconds, which fetches a token
 * from the server through RongTokenResponseCallback. After a successful connect,
 * RongConnectCallback sets the user info provider and registers the listeners, which mostly
 * re-post RongCloud callbacks as EventBus events. Disconnecting goes through a DISCONNECT_RC
 * event: this service handles it by disconnecting, clearing the cached token and stopping itself.
 */
package com.brivevex.tutu.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.thirdparty.rongcloud.MessageEvent;
import com.brivevex.tutu.thirdparty.rongcloud.RongCloudToken;
import com.brivevex.tutu.utils.AppUtils;
import com.brivevex.tutu.utils.CryptoUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.StringUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RongCloudMessageService extends Service implements Handler.Callback {

    /**
     * Also used as the log tag by the listener and callback classes.
     */
    final String TAG = RongCloudMessageService.class.getSimpleName();
    ///////////////////////////////////////////////////////////////////////////
    // 融云用户信息设置回调
    ///////////////////////////////////////////////////////////////////////////
    public static void setUserInfo() {
        // Called after each successful connect; user lookups then go to RongUserInfoProvider,
        // which reads the local database.
        RongIM.setUserInfoProvider(new RongUserInfoProvider(), true);
    }

    /**
     * Returns null for a null user, or for a user with no head image even if a nickname is set.
     * The RongCloud id is the dmId as a string, so dmId 42 gives "42".
     */
    public static UserInfo userToUserInfo(User user) {
        UserInfo userInfo = null;
        if (user != null && !StringUtils.isEmpty(user.getHeadimg())) {
            String name = user.getNickname();
            Uri uri = Uri.parse(user.getHeadimg());
            String userId = "" + user.getDmId();
            userInfo = new UserInfo(userId, name, uri);
        }
        return userInfo;
    }
    /**
     * Does nothing when the user can't be converted or RongContext has no instance yet; it takes
     * the same steps as setCurrentUser.
     */
    public static void refreshUserInfo(User user) {
        UserInfo userInfo = userToUserInfo(user);
        if (userInfo != null) {
            RongContext rongContext = RongContext.getInstance();
            if (rongContext != null)
                rongContext.setCurrentUserInfo(userInfo);
        }
    }
    public static void setCurrentUser(User user) {
        UserInfo userInfo = userToUserInfo(user);
        if (userInfo != null) {
            RongContext rongContext = RongContext.getInstance();
            if (rongContext != null)
                rongContext.setCurrentUserInfo(userInfo);
        }
    }
    ///////////////////////////////////////////////////////////////////////////
    // 重要公共方法
    ///////////////////////////////////////////////////////////////////////////
    public static void disconnectRC() {
        // Has an effect only while a service instance is registered on EventBus, since that
        // subscriber does the actual disconnect.
        MessageEvent event = new MessageEvent(MessageEvent.EVENT_TYPE.DISCONNECT_RC);
        EventBus.getDefault().post(event);
    }
    public static void connectRC(Context context, String loginUserId) {
        if (context != null && !StringUtils.isEmpty(loginUserId)) {
            Intent intent = new Intent(context, RongCloudMessageService.class);
            intent.putExtra("loginUserID", loginUserId);
            context.startService(intent);
        }
    }
    /**
     * 获取融云连接状态
     **/
    public static ConnectionStatusListener.ConnectionStatus getRCConnectionStatus() {
        ConnectionStatusListener.ConnectionStatus connectionStatus = null;
        if (RongIMClient.getInstance() != null) {
            connectionStatus = RongIMClient.getInstance().getCurrentConnectionStatus();
        }
        return connectionStatus;
    }
    /**
     * Created on the first start and set to null in onDestroy, so callbacks that arrive later skip
     * scheduling the 10-second token retry.
     */
    Handler handler;
    /**
     * Taken from the first intent that carries it and then kept; a fetched token is cached under
     * this id.
     */
    String loginUserId;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted before unregistering, so this instance still receives its own DISCONNECT_RC and
        // disconnects.
        disconnectRC();
        loginUserId = null;
        handler = null;
        LogUtils.e(TAG, "RongCloudMessageService2 被销毁……");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand runs on every start request, and EventBus throws if the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (handler == null) {
            handler = new Handler(this);
        }
        if (intent == null && StringUtils.isEmpty(loginUserId)) {
            LogUtils.e(TAG, "开启服务时没有传入intent");
        } else {
            // Filled only when empty, so a later start with another user id keeps the first one.
            if (StringUtils.isEmpty(loginUserId) && intent != null)
                loginUserId = intent.getStringExtra("loginUserID");
            if (!StringUtils.isEmpty(loginUserId)) {
                RongCloudToken token = AppUtils.getRongCloudToken(loginUserId);
                if (token == null || StringUtils.isEmpty(token.getTokenID())) {
                    LogUtils.i(TAG, "服务器获取融云Token……");
                    // Message 1 goes to handleMessage, which fetches a token from the server.
                    handler.sendEmptyMessageDelayed(1, 10000);
                } else { // 本地根据用户ID缓存的token
                    LogUtils.i(TAG, "本地缓存的融云Token……");
                    // Cached tokens are Base64-encoded, so they are decoded before connecting.
                    connectRongIM(CryptoUtils.Base64Encoder.decode(token.getTokenID()));
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    final void connectRongIM(String token) {
        if (!StringUtils.isEmpty(token)) {
            // Handed to RongConnectCallback, which logs how long the connection took.
            final long startTime = System.currentTimeMillis();
            RongIM.connect(token, new RongConnectCallback(this, startTime));
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fetchRongToken();
                break;
        }
        return false;
    }

    final void registerListeners() {
        if (RongIM.getInstance() != null) {
            if (RongIM.getInstance().getRongIMClient() != null) {
                RongIMClientWrapper.setOnReceiveMessageListener(new RongReceiveMessageListener(this));
                RongIMClientWrapper.setConnectionStatusListener(new RongConnectionStatusListener(this));
            }
        } else {
            LogUtils.i(TAG, "RongIM.getInstance() == null");
        }
        // Set even when no client instance exists; unread counts are watched only for private
        // conversations.
        RongIM.getInstance().setSendMessageListener(new RongSendMessageListener(this));
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new RongUnreadCountListener(this), ConversationType.PRIVATE);
    }

    private final int retryMessageId = 1;

    private void fetchRongToken() {
        int type = 0;
        // The reply goes to RongTokenResponseCallback, which caches and uses the token or
        // schedules another try.
        HttpUtils.getHttpUtils().getRongToken(type, new RongTokenResponseCallback(this));
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        if (event != null) {
            MessageEvent.EVENT_TYPE eventType = event.getEventType();
            LogUtils.i(TAG, "融云消息事件： " + eventType);
            if (event.getEventType() == MessageEvent.EVENT_TYPE.DISCONNECT_RC) {
                if (RongIMClient.getInstance() != null) {
                    // Disconnects only when not already disconnected, but clears the cached token
                    // whenever a client instance exists.
                    if (RongIMClient.getInstance().getCurrentConnectionStatus() != ConnectionStatusListener.ConnectionStatus.DISCONNECTED)
                        RongIMClient.getInstance().disconnect();
                    AppUtils.clearRongCloudToken();
                }
                stopSelf();
            } else if (event.getEventType() == MessageEvent.EVENT_TYPE.RECONNECT_RC) {
                // Starts the service again with the kept id, which onStartCommand reuses to
                // connect.
                connectRC(this, loginUserId);
            }
        }
    }
}
