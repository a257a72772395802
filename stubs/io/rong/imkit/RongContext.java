// Stand-in for the RongCloud IM SDK 2.x (io.rong.*; cn.rongcloud.sdk im_lib/im_kit are not served by any registry).
// The kit's application context; it also holds the logged-in user's profile. null until RongIM.init.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import io.rong.imlib.model.UserInfo;

public class RongContext extends ContextWrapper {
    private static volatile RongContext instance;

    private volatile UserInfo currentUserInfo;

    private RongContext(Context base) {
        super(base);
    }

    public static void init(Context context) {
        if (instance == null && context != null) {
            instance = new RongContext(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
    }

    public static RongContext getInstance() {
        return instance;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        this.currentUserInfo = userInfo;
        if (userInfo != null) {
            RongIM.getInstance().refreshUserInfoCache(userInfo);
        }
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }
}
