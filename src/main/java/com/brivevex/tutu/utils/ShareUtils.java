/*
 * Shares app links through the Android share sheet once WeChat is known to be installed, and
 * reports the outcome to a single listener. startShare builds the link from the current server
 * domain and the object id, makes the caller the listener, and passes a context taken from the
 * caller to share. share checks its inputs and the WeChat package, builds the text, starts the
 * chooser and calls notifyResult, which posts the callback to the main thread. Because the
 * instance and its listener are shared, the last listener set receives every later result.
 */
package com.brivevex.tutu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.R;
import com.brivevex.tutu.http.ServerEnv;
import com.brivevex.tutu.model.ShareContent;

/**
 * Shares app pages to WeChat. The ShareSDK WeChat channel is not available in this build: when
 * WeChat is missing the user is told so and the share fails; otherwise the link goes out through
 * the system share sheet. The result is reported to the current {@link ShareListener}.
 */
public class ShareUtils {

    /**
     * The package name that NetworkUtils.isPkgInstalled checks before anything is sent.
     */
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private static ShareUtils instance;

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whatever thread share
     * was called on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Not cleared after a result, so it keeps the last caller until setListener is called again.
     */
    private ShareListener listener;

    /** Receives the outcome of a share. */
    public interface ShareListener {
        void onShareSuccessListener();

        void onShareFailListener();
    }

    private ShareUtils() {
    }

    public static synchronized ShareUtils getInstance() {
        if (instance == null) {
            instance = new ShareUtils();
        }
        return instance;
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * Shares the app page of an object: type 0 is a user or shop (id = its dmId), 2 a coupon.
     * The caller (an activity or fragment) also becomes the listener for the result.
     */
    public void startShare(String id, int type, ShareListener caller) {
        // Set before any of the checks below, so even an early failure reaches this caller.
        setListener(caller);
        ShareContent content = new ShareContent();
        content.setTitle(ApplicationLike.instance.getString(R.string.app_name));
        content.setContext(ApplicationLike.instance.getString(R.string.app_name));
        // Type 0 adds no type parameter. For example, id "abc" with type 2 gives the server domain
        // followed by /share/index.html?tucode=abc&type=2.
        content.setUrl(ServerEnv.sharedInstance().currServDomainName() + "/share/index.html?tucode=" + id
                + (type != 0 ? "&type=" + type : ""));
        // A caller that is neither a Context nor a support Fragment gives a null context, which
        // share reports as a failure.
        share(content, contextOf(caller));
    }

    /** Shares the given title/text/link; the result goes to the current listener. */
    public void share(ShareContent content, Context context) {
        if (context == null || content == null) {
            notifyResult(false);
            return;
        }
        if (!NetworkUtils.isPkgInstalled(context, WECHAT_PACKAGE)) {
            // The user sees the install prompt as a dialog, and the listener gets a failure.
            ToastUtils.getInstance().showDialog(context, context.getString(R.string.alert_install_wechat));
            notifyResult(false);
            return;
        }
        // The text is the description on its own line, followed by the link; either part is left
        // out when it is empty.
        StringBuilder text = new StringBuilder();
        if (!StringUtils.isEmpty(content.getContext())) {
            text.append(content.getContext()).append('\n');
        }
        if (!StringUtils.isEmpty(content.getUrl())) {
            text.append(content.getUrl());
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, content.getTitle());
        // Starting an activity from a context that is not an activity needs a new task; without
        // the flag, startActivity throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
            // Success means the chooser was started; whether the user then picked an app and
            // finished the share is not known here.
            notifyResult(true);
        } catch (Exception e) {
            LogUtils.e("ShareUtils", e);
            notifyResult(false);
        }
    }

    private static Context contextOf(Object caller) {
        if (caller instanceof Context) {
            return (Context) caller;
        }
        if (caller instanceof Fragment) {
            // getActivity gives null for a fragment that is not attached, and that also ends as a
            // failure.
            return ((Fragment) caller).getActivity();
        }
        return null;
    }

    private void notifyResult(final boolean success) {
        // Captured now, so a listener set before the posted runnable runs does not receive this
        // result.
        final ShareListener target = listener;
        if (target == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    target.onShareSuccessListener();
                } else {
                    target.onShareFailListener();
                }
            }
        });
    }
}
