/*
 * A lazily created, process-wide singleton that passes alias changes to JPush, using the
 * application instance as the context. setAlias is synchronized, so each call takes its own
 * sequence number before calling JPush. When ApplicationLike.instance is still null, the call
 * returns before the counter changes, so aliases set that early are lost.
 */
package com.brivevex.tutu.thirdparty.push;

import android.content.Context;
import android.text.TextUtils;

import com.brivevex.tutu.ApplicationLike;

import cn.jpush.android.api.JPushInterface;

/**
 * JPush wrapper: binds the device to the logged-in user through the push alias, so the server can
 * push to that user.
 */
public class PushManager {

    private static PushManager instance;

    // JPush matches each alias call to its result by this sequence number
    private int sequence = 0;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    private PushManager() {
    }

    /**
     * Sets the push alias of this device; an empty alias (logout) removes it.
     */
    public synchronized void setAlias(String alias) {
        Context context = ApplicationLike.instance;
        if (context == null) {
            return;
        }
        // Incremented before either branch, so set and delete calls never share a number; the
        // first call uses 1.
        sequence++;
        if (TextUtils.isEmpty(alias)) {
            JPushInterface.deleteAlias(context, sequence);
        } else {
            JPushInterface.setAlias(context, sequence, alias);
        }
    }
}
