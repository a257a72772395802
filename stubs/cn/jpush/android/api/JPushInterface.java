// Stand-in for cn.jpush.android.api.JPushInterface from the JPush Android SDK (cn.jiguang.sdk:jpush is not served
// by any registry). It behaves like a device where the push service is unavailable: init is recorded, nothing
// is registered with a push server, and alias calls are logged and dropped (JPush reports alias results only
// through its receiver, which the app does not use).
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {
    private static final String TAG = "JPushInterface";

    private static volatile boolean debugMode;
    private static volatile boolean initialized;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        // `initialized` is only read back in the alias log lines; nothing here starts a push
        // connection, unlike JPush's own `init`.
        initialized = true;
        if (debugMode) {
            Log.d(TAG, "init: push service not available on this device");
        }
    }

    /** JPush asks for its runtime permissions only from an Activity; nothing to ask for without the service. */
    public static void requestPermission(Context context) {
        if (debugMode) {
            Log.d(TAG, "requestPermission: push service not available");
        }
    }

    /** Session statistics are reported by the service; none without it. */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        if (debugMode) {
            Log.d(TAG, "setAlias #" + sequence + " dropped (initialized=" + initialized + "): no push service");
        }
    }

    public static void deleteAlias(Context context, int sequence) {
        if (debugMode) {
            Log.d(TAG, "deleteAlias #" + sequence + " dropped (initialized=" + initialized + "): no push service");
        }
    }
}
