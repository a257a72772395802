// Stand-in for the Umeng auto-update SDK (com.umeng.update; no registry serves it, and its update server cannot
// be reached): a check answers from the version record published in the SDK's local store (see UmengUpdateAgent).
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The published version lives in the SharedPreferences file "umeng_update_" + package name: "version_code" (int),
 * "version" (its name), "update_log" and "path" (the package's address); "ignore" is the version name that the
 * user chose to ignore. A record newer than the installed versionCode is an update.
 */
public class UmengUpdateAgent {
    private static final String TAG = "UmengUpdateAgent";
    private static final String PREFS_PREFIX = "umeng_update_";
    private static final int STATUS_UPDATE = 0;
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
        check(context, true);
    }

    /** Checks even if the user ignored a version before. */
    public static void forceUpdate(Context context) {
        check(context, false);
    }

    private static void check(final Context context, boolean skipIgnored) {
        if (context == null) {
            return;
        }
        SharedPreferences record = record(context);
        final UpdateResponse response = new UpdateResponse();
        // Only statuses 0, 1 and 2 are ever reported by this stub. The Umeng SDK also sends status
        // 3 (timeout) when its server does not answer, but nothing is fetched here, so that status
        // never arrives.
        final int status;
        if (updateOnlyWifi && !isWifi(context)) {
            status = STATUS_NO_WIFI;
        } else if (record.getInt("version_code", 0) <= installedVersionCode(context)
                || skipIgnored && record.getString("version", "").equals(record.getString("ignore", null))) {
            status = STATUS_NO_UPDATE;
        } else {
            status = STATUS_UPDATE;
            response.version = record.getString("version", "");
            response.updateLog = record.getString("update_log", "");
            response.path = record.getString("path", null);
        }
        Log.d(TAG, "update check (autoPopup=" + updateAutoPopup + ", checkConfig=" + updateCheckConfig
                + "): status " + status);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                UmengUpdateListener listener = updateListener;
                if (listener != null) {
                    listener.onUpdateReturned(status, response);
                }
                if (status == STATUS_UPDATE && updateAutoPopup) {
                    showUpdateDialog(context, response);
                }
            }
        });
    }

    private static SharedPreferences record(Context context) {
        return context.getSharedPreferences(PREFS_PREFIX + context.getPackageName(), Context.MODE_PRIVATE);
    }

    private static int installedVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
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
    public static void showUpdateDialog(final Context context, final UpdateResponse response) {
        if (context == null || response == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + (response.version == null ? "" : response.version))
                .setMessage(response.updateLog == null ? "" : response.updateLog)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clicked(BUTTON_UPDATE);
                        download(context, response);
                    }
                })
                .setNeutralButton("忽略该版", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        record(context).edit().putString("ignore", response.version).apply();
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

    /**
     * Downloads the package from the response's address, reporting start, progress and end (1 with the file, 0 on
     * failure) to the download listener; without one the SDK installs the file itself.
     */
    private static void download(final Context context, final UpdateResponse response) {
        final UmengDownloadListener listener = downloadListener;
        if (listener != null) {
            listener.OnDownloadStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = packageFile(context, response);
                boolean done = false;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(response.path).openConnection();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        long length = connection.getContentLengthLong();
                        long read = 0;
                        int shown = 0;
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            read += n;
                            if (length > 0 && read * 100 / length > shown) {
                                shown = (int) (read * 100 / length);
                                progress(listener, shown);
                            }
                        }
                    } finally {
                        connection.disconnect();
                    }
                    // An Android package is a zip; anything else (an error page) is no package.
                    try (DataInputStream head = new DataInputStream(new FileInputStream(file))) {
                        if (head.readInt() != 0x504B0304) {
                            throw new IOException("not an Android package");
                        }
                    }
                    done = true;
                } catch (IOException e) {
                    Log.w(TAG, "download of " + response.path + " failed: " + e);
                    file.delete();
                }
                final boolean succeeded = done;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.OnDownloadEnd(succeeded ? 1 : 0, succeeded ? file.getPath() : null);
                        } else if (succeeded) {
                            startInstall(context, file);
                        }
                    }
                });
            }
        }).start();
    }

    private static void progress(final UmengDownloadListener listener, final int progress) {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.OnDownloadUpdate(progress);
                }
            });
        }
    }

    private static File packageFile(Context context, UpdateResponse response) {
        return new File(context.getExternalCacheDir(), "umeng_update_" + response.version + ".apk");
    }

    /** The already downloaded apk for this response, or null. */
    public static File downloadedFile(Context context, UpdateResponse response) {
        if (context == null || response == null) {
            return null;
        }
        File file = packageFile(context, response);
        return file.exists() ? file : null;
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
