/*
 * Every entry point funnels through buildIntent. It adds extras when present and adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. A null context makes every method
 * return silently. The for-result path falls back to a plain start for non-activity contexts. The
 * login variant checks LoginUtils before navigating and otherwise shows the login dialog instead.
 */
package com.brivevex.tutu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;

/**
 * Starts activities by class, optionally with extras, for a result, or only when logged in.
 */
public class ActivityNavigator {

    /**
     * Private, so the class is used only through its static methods.
     */
    private ActivityNavigator() {
    }

    public static void gotoActivity(Context context, Class<?> target) {
        // The cast picks the Bundle overload; a bare null would match both the Bundle and the
        // Intent overloads.
        gotoActivity(context, target, (Bundle) null);
    }

    public static void gotoActivity(Context context, Class<?> target, Bundle extras) {
        if (context == null) {
            return;
        }
        context.startActivity(buildIntent(context, target, extras));
    }

    /** Starts the target with the extras carried by the given intent. */
    public static void gotoActivity(Context context, Class<?> target, Intent extrasIntent) {
        // A null intent, or one with no extras, starts the target with no extras.
        gotoActivity(context, target, extrasIntent != null ? extrasIntent.getExtras() : null);
    }

    public static void gotoActivityForResult(Activity activity, Class<?> target, int requestCode) {
        // An Activity is a Context, so this call goes to the general overload with null extras.
        gotoActivityForResult(activity, target, null, requestCode);
    }

    /**
     * Starts the target for a result when the context is an activity; otherwise the target is
     * simply started, since no activity can receive the result.
     */
    public static void gotoActivityForResult(Context context, Class<?> target, Bundle extras, int requestCode) {
        if (context == null) {
            return;
        }
        Intent intent = buildIntent(context, target, extras);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /** Starts the target when a user is logged in, else asks the user to log in first. */
    public static void gotoActivityForCheckLogin(Context context, Class<?> target) {
        if (context == null) {
            return;
        }
        if (LoginUtils.isLogin()) {
            gotoActivity(context, target);
        } else {
            SupermarketDataUtil.showLoginDialog(context, null, 0);
        }
    }

    private static Intent buildIntent(Context context, Class<?> target, Bundle extras) {
        Intent intent = new Intent(context, target);
        if (extras != null) {
            // Copies all entries of the bundle into the intent's extras.
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            // Android requires a new task when an activity is started from a non-activity context;
            // without it startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
