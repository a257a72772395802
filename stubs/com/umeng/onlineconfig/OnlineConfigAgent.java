// Stand-in for com.umeng.onlineconfig.OnlineConfigAgent from the Umeng online-config SDK (not served by any
// registry; its config server cannot be reached). Parameters are read from the SharedPreferences file the SDK
// uses for its local copy; updateOnlineConfig fetches nothing, so they stay whatever is stored locally.
package com.umeng.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class OnlineConfigAgent {
    private static final String TAG = "OnlineConfigAgent";
    private static final String PREFS_PREFIX = "onlineconfig_agent_online_setting_";
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    private boolean debugMode;

    private OnlineConfigAgent() {
    }

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void updateOnlineConfig(Context context) {
        if (debugMode) {
            Log.d(TAG, "updateOnlineConfig: no config server, keeping local parameters");
        }
    }

    /** The stored value of the parameter, or "" when there is none. */
    public String getConfigParams(Context context, String key) {
        if (context == null || key == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_PREFIX + context.getPackageName(),
                Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    /** No config listener is ever set here, so there is nothing to remove. */
    public void removeOnlineConfigListener() {
    }
}
