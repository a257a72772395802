/*
 * Builds storage keys for uploaded images by prefixing a fresh unique name with the cached login
 * user's dmId, so each user's uploads share one folder.
 */
package com.brivevex.tutu.utils;

import com.brivevex.tutu.model.LoginUser;

/**
 * Names derived from the current device and user.
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * A new object key for an uploaded image: "&lt;user dmId&gt;/&lt;unique&gt;.jpeg", or just the
     * unique name when no user is logged in.
     */
    public static String generateImageCloudKey() {
        LoginUser loginUser = LoginUtils.getCachedLoginUser();
        String name = StringUtils.getUniqueString() + ".jpeg";
        // Both checks guard the nested getter; a missing login user or inner user yields the bare
        // name.
        if (loginUser != null && loginUser.getUser() != null) {
            return loginUser.getUser().getDmId() + "/" + name;
        }
        return name;
    }
}
