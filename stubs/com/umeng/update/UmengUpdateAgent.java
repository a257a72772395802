// Stand-in for the Umeng auto-update SDK (com.umeng.update; no registry serves it, and its update server cannot
// be reached): every check answers "no update" to the UmengUpdateListener.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;

public class UmengUpdateAgent {
    private static final String TAG = "UmengUpdateAgent";
    private static final int STATUS_NO_UPDATE = 1;
    private static final int STATUS_NO_WIFI = 2;
    private static final int BUTTON_UPDATE = 5;
    private static final int BUTTON_IGNORE = 6;
    private static final int BUTTON_NOT_NOW = 7;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static volatile boolean updateOnlyWifi = true;
    private static volatile boolean updateAutoPopup = true;
    private static volatile boolean updateCheckConfig = true;
    private static volatile UmengUpdateListener updateListener;
    private static volatile UmengDialogButtonListener dialogListener;
    private static volatile UmengDownloadListener downloadListener;

    /** Whether the SDK checks the manifest configuration first; kept only as a flag here. */
    public static void setUpdateCheckConfig(boolean check) {
        updateCheckConfig = check;
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    /** Whether the SDK shows its dialog itself when an update is found. */
    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
        downloadListener = listener;
    }

    public static void update(Context context) {
        check(context);
    }

    /** Checks even if the user ignored a version before. */
    public static void forceUpdate(Context context) {
        check(context);
    }

    private static void check(Context context) {
        if (context == null) {
            return;
        }
        final int status = updateOnlyWifi && !isWifi(context) ? STATUS_NO_WIFI : STATUS_NO_UPDATE;
        Log.d(TAG, "update check (autoPopup=" + updateAutoPopup + ", checkConfig=" + updateCheckConfig
                + "): no update server, status " + status);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                UmengUpdateListener listener = updateListener;
                if (listener != null) {
                    listener.onUpdateReturned(status, new UpdateResponse());
                }
            }
        });
    }

    private static boolean isWifi(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Shows the update dialog; its buttons are reported to the dialog listener. */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
        if (context == null || response == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(response.updateLog == null ? "" : response.updateLog)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clicked(BUTTON_UPDATE);
                        // The response carries no package address here, so the download fails at once.
                        UmengDownloadListener listener = downloadListener;
                        if (listener != null) {
                            listener.OnDownloadStart();
                            listener.OnDownloadEnd(0, null);
                        }
                    }
                })
                .setNeutralButton("忽略该版", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clicked(BUTTON_IGNORE);
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clicked(BUTTON_NOT_NOW);
                    }
                })
                .show();
    }

    private static void clicked(int status) {
        UmengDialogButtonListener listener = dialogListener;
        if (listener != null) {
            listener.onClick(status);
        }
    }

    /** The already downloaded apk for this response, or null; nothing is ever downloaded here. */
    public static File downloadedFile(Context context, UpdateResponse response) {
        return null;
    }

    /** Opens the system installer for the apk. */
    public static void startInstall(Context context, File file) {
        if (context == null || file == null || !file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // No installer, or file:// URIs are refused on this platform.
            Log.w(TAG, "startInstall failed: " + e);
        }
    }
}
