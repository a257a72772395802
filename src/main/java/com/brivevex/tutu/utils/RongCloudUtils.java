/*
 * Connects the app's users to the RongCloud IM kit. initRongCloud must run first: it starts the
 * kit, registers the coupon message type and its view, and installs a provider that answers
 * profile look-ups from DbUtils. The setUserInfoProvider overloads save profiles to that store and
 * refresh the kit's cache, so the provider can later find users saved after login. The chat
 * shortcuts and the unread count go straight to the kit.
 */
package com.brivevex.tutu.utils;

import android.content.Context;
import android.net.Uri;

import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.thirdparty.rongcloud.CouponMessage;
import com.brivevex.tutu.thirdparty.rongcloud.CouponMessageItemProvider;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * RongCloud IM set-up and shortcuts: initialisation, user profiles for chat, opening chats and the
 * unread count.
 */
public class RongCloudUtils {

    /**
     * Created lazily by the synchronized getRongCloudUtils; the class keeps no other state.
     */
    private static RongCloudUtils instance;

    private RongCloudUtils() {
    }

    public static synchronized RongCloudUtils getRongCloudUtils() {
        if (instance == null) {
            instance = new RongCloudUtils();
        }
        return instance;
    }

    /**
     * Initialises the IM kit, registers the app's coupon message and its view, and answers profile
     * look-ups from the local user store.
     */
    public void initRongCloud() {
        // Initialisation comes first because the registrations and the provider below are made on
        // the initialised kit.
        RongIM.init(ApplicationLike.instance);
        RongIM.registerMessageType(CouponMessage.class);
        RongIM.registerMessageTemplate(new CouponMessageItemProvider());
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                // A user who is not in the local store gives a null profile.
                return toUserInfo(DbUtils.findUser(userId));
            }
        }, true);
    }

    /** Makes the logged-in user the current chat user and stores its profile. */
    public void setUserInfoProvider(LoginUser loginUser) {
        if (loginUser == null || loginUser.getUser() == null) {
            return;
        }
        User user = loginUser.getUser();
        // Saves the profile and refreshes the kit's cache before making it the current user.
        setUserInfoProvider(user);
        UserInfo userInfo = toUserInfo(user);
        RongContext context = RongContext.getInstance();
        // Skipped when no kit context is available or the user could not be converted.
        if (userInfo != null && context != null) {
            context.setCurrentUserInfo(userInfo);
        }
    }

    /** Stores the user locally and refreshes the profile shown in chats. */
    public void setUserInfoProvider(User user) {
        if (user == null) {
            return;
        }
        // Saved before the refresh, so the provider set in initRongCloud can answer later look-ups
        // for this user from DbUtils.
        DbUtils.save(user);
        UserInfo userInfo = toUserInfo(user);
        if (userInfo != null) {
            RongIM.getInstance().refreshUserInfoCache(userInfo);
        }
    }

    public void startPrivateChat(Context context, String targetUserId) {
        RongIM.getInstance().startPrivateChat(context, targetUserId, "聊天");
    }

    public void startSystemChat(Context context, String targetId) {
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.SYSTEM, targetId, "系统消息");
    }

    /** Unread messages over all conversations. */
    public int getTotalUnreadMessage() {
        return RongIMClient.getInstance().getTotalUnreadCount();
    }

    private static UserInfo toUserInfo(User user) {
        if (user == null) {
            return null;
        }
        Uri portrait = StringUtils.isEmpty(user.getHeadimg()) ? null : Uri.parse(user.getHeadimg());
        // The chat id is the user's dmId as text, and an empty head image gives no portrait. For
        // example, dmId 42 with no image becomes UserInfo("42", nickname, null).
        return new UserInfo(String.valueOf(user.getDmId()), user.getNickname(), portrait);
    }
}
