/*
 * Shows messages as a toast or a one-button dialog through a lazily created singleton. Calls from
 * a background thread are re-posted to the main thread through mainHandler, so the toast field is
 * only read and written there. Each new toast cancels the previous one first. showDialog falls
 * back to a toast when its context can't host a dialog.
 */
package com.brivevex.tutu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows short messages to the user, either as a toast or as a simple dialog with one button.
 * A single toast is reused so that quick successive messages replace each other instead of queueing.
 */
public class ToastUtils {

    private static ToastUtils instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The last toast shown; it is cancelled before the next one is made.
     */
    private Toast toast;

    private ToastUtils() {
    }

    public static synchronized ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    public void showToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public void showToast(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public void showToast(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(resId), duration);
    }

    /**
     * Empty messages and a missing context are ignored. May be called from any thread.
     */
    public void showToast(final Context context, final String message, final int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Off the main thread the same call is posted to the main looper and this call returns;
        // the posted call then passes this check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(context, message, duration);
                }
            });
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // Built on the application context, so the kept toast field never references an activity.
        // Any duration other than LENGTH_LONG is shown as LENGTH_SHORT.
        toast = Toast.makeText(context.getApplicationContext(), message,
                duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Shows the message in a dialog with a single confirm button. A context that is not a live
     * activity cannot host a dialog, so the message is shown as a toast instead.
     */
    public void showDialog(final Context context, final String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showDialog(context, message);
                }
            });
            return;
        }
        // A non-activity context or a finishing activity gets the message as a short toast
        // instead.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            showToast(context, message);
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
