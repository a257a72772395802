/*
 * Derives login state from two internal-storage entries: "loginUser", which holds the user as
 * JSON, and "tokenID", which holds the token. Every call reads and parses storage afresh, and
 * nothing is kept in memory.
 */
package com.brivevex.tutu.utils;

import com.alibaba.fastjson.JSON;
import com.brivevex.tutu.model.LoginUser;

/**
 * Login state of the app, read from the login user and token that are kept in internal storage.
 */
public class LoginUtils {

    private static final String TAG = "LoginUtils";

    private LoginUtils() {
    }

    /**
     * Logged in means: a cached login user with an inner user and a password, and a stored token.
     */
    public static boolean isLogin() {
        LoginUser loginUser = getCachedLoginUser();
        // Short-circuits, so the token is read only when a user with a password is present.
        return loginUser != null && loginUser.getUser() != null
                && !StringUtils.isEmpty(loginUser.getUser().getPwd())
                && !StringUtils.isEmpty(StorageUtils.getStringFromInternalStorage("tokenID"));
    }

    /** The login user stored as JSON under "loginUser", or null if none is stored or it fails to parse. */
    public static LoginUser getCachedLoginUser() {
        // When nothing is stored, null is returned without any attempt to parse.
        String json = StorageUtils.getStringFromInternalStorage("loginUser");
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            // A corrupt entry is logged and treated as logged out instead of throwing to the
            // caller.
            return JSON.parseObject(json, LoginUser.class);
        } catch (Exception e) {
            LogUtils.e(TAG, e);
            return null;
        }
    }
}
