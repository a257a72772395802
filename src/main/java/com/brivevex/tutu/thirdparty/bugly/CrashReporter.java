/*
 * Bugly is started once by initCrashReport, and only then do reports reach it; before that, or
 * when starting Bugly failed, every report is only logged. The static initialized flag is the only
 * shared state, and initCrashReport is synchronized so that concurrent calls start Bugly once. The
 * class-and-method and network overloads each build a Throwable with a readable message and pass
 * it to postCatchedException(Throwable), which logs first and then posts.
 */
package com.brivevex.tutu.thirdparty.bugly;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.android.volley.VolleyError;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

/**
 * Reports crashes and caught exceptions through Bugly. Bugly keeps its reports locally and uploads
 * them in the background when a network is there, so nothing here waits for the network. When Bugly
 * cannot be started the reports are only written to the log.
 */
public class CrashReporter {

    private static final String TAG = "CrashReporter";

    // Bugly app id of this app
    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APPID";

    /**
     * Set only after CrashReport.initCrashReport returns without throwing; while false, reports
     * are written to the log only.
     */
    private static boolean initialized = false;

    public static synchronized void initCrashReport(Context context) {
        if (initialized || context == null) {
            return;
        }
        // Prefers the application context, which lives as long as the process, so Bugly keeps no
        // activity alive; uses the given context when getApplicationContext returns null.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext);
            try {
                // Any failure of the package lookup (such as NameNotFoundException) is swallowed,
                // so Bugly still starts, only without a version name.
                PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
                strategy.setAppVersion(info.versionName);
            } catch (Exception ignored) {
                // the version is optional in the report
            }
            strategy.setAppPackageName(appContext.getPackageName());
            // The false argument turns Bugly's debug mode off; a Throwable from this call skips
            // the flag below and lands in the log-only branch.
            CrashReport.initCrashReport(appContext, BUGLY_APP_ID, false, strategy);
            initialized = true;
        } catch (Throwable t) {
            // Bugly could not be loaded here; reports go to the log only.
            Log.w(TAG, "Bugly 初始化失败, 异常只记录到日志", t);
        }
    }

    /**
     * A null throwable is ignored. Others are always logged at error level first; a failure while
     * posting is logged as a warning and never reaches the caller.
     */
    public static void postCatchedException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        Log.e(TAG, "捕获异常: " + throwable, throwable);
        if (initialized) {
            try {
                CrashReport.postCatchedException(throwable);
            } catch (Throwable t) {
                Log.w(TAG, "上报异常失败", t);
            }
        }
    }

    /**
     * Reports an error found in clazz.method with the given message.
     */
    public static void postCatchedException(Class<?> clazz, String method, String message) {
        // For example, clazz FragmentGoodDetail and method "addToCart" give
        // "FragmentGoodDetail.addToCart: <message>"; a null clazz gives ".addToCart", and a null
        // method prints as "null".
        String where = (clazz != null ? clazz.getSimpleName() : "") + "." + method;
        postCatchedException(new Throwable(where + ": " + message));
    }

    /**
     * Reports a failed request: its url, the names of its params (not their values, which may hold
     * passwords) and the HTTP status when there is one.
     */
    public static void postNetworkError(String url, Map params, VolleyError error) {
        // For example "网络请求失败: url = u, params = [phone, code], error = TimeoutError, statusCode =
        // 500, msg = ..."; each part appears only when its value is there.
        StringBuilder message = new StringBuilder("网络请求失败: url = ").append(url);
        if (params != null && !params.isEmpty()) {
            message.append(", params = ").append(params.keySet());
        }
        if (error != null) {
            message.append(", error = ").append(error.getClass().getSimpleName());
            if (error.networkResponse != null) {
                message.append(", statusCode = ").append(error.networkResponse.statusCode);
            }
            if (error.getMessage() != null) {
                message.append(", msg = ").append(error.getMessage());
            }
        }
        // The VolleyError becomes the cause, so Volley's own stack trace travels with the report;
        // a null error gives a Throwable with no cause.
        Throwable throwable = new Throwable(message.toString(), error);
        postCatchedException(throwable);
    }
}
