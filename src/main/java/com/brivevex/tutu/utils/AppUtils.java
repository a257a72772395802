package com.brivevex.tutu.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.thirdparty.rongcloud.RongCloudToken;

/**
 * App-level facts (version, colours) and the locally cached RongCloud token.
 */
public class AppUtils {

    private static final String TAG = "AppUtils";
    /** Preference keys of the cached RongCloud token and the user it belongs to. */
    private static final String KEY_RONG_TOKEN = "rongcloud_token_cache";
    private static final String KEY_RONG_TOKEN_USER = "rongcloud_token_user";

    private AppUtils() {
    }

    private static Context context() {
        return ApplicationLike.instance;
    }

    private static PackageInfo packageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, e);
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionCode : 0;
    }

    /** The version name, e.g. "2.3.1"; "" when unknown. */
    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /** The version as sent to the server (the version name). */
    public static String getVersionStr() {
        return getVersionName();
    }

    public static int getColorRes(int colorResId) {
        return ContextCompat.getColor(context(), colorResId);
    }

    /**
     * Caches the token for its user. The token text is stored Base64-encoded; readers decode it
     * with CryptoUtils.Base64Encoder.decode before connecting.
     */
    public static void saveRongCloudToken(RongCloudToken token) {
        if (token == null || StringUtils.isEmpty(token.getTokenID())) {
            return;
        }
        PreferenceUtils.putString(KEY_RONG_TOKEN_USER, token.getUserID());
        PreferenceUtils.putString(KEY_RONG_TOKEN, CryptoUtils.Base64Encoder.encode(token.getTokenID()));
    }

    /** The cached token of this user (its token text still Base64-encoded), or null. */
    public static RongCloudToken getRongCloudToken(String userId) {
        String encoded = PreferenceUtils.getString(KEY_RONG_TOKEN);
        if (StringUtils.isEmpty(encoded) || StringUtils.isEmpty(userId)
                || !userId.equals(PreferenceUtils.getString(KEY_RONG_TOKEN_USER))) {
            return null;
        }
        return new RongCloudToken(userId, encoded);
    }

    public static void clearRongCloudToken() {
        PreferenceUtils.putString(KEY_RONG_TOKEN_USER, null);
        PreferenceUtils.putString(KEY_RONG_TOKEN, null);
    }
}
