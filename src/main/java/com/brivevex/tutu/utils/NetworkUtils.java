/*
 * Reads the active network from ConnectivityManager through the application context and maps it to
 * the class's own TYPE codes. getDeviceInfo turns those codes into the network type string sent
 * with the device details. The class also checks whether a package is installed, by asking the
 * package manager, and whether a service is running, by scanning the activity manager's running
 * services.
 */
package com.brivevex.tutu.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.model.DeviceInfo;

import java.util.List;

/**
 * Network state, installed packages, running services and the device facts sent at login.
 */
public class NetworkUtils {

    /**
     * These codes are the class's own numbering, not the ConnectivityManager type values.
     */
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_OTHER = 3;
    public static final int TYPE_NONE = 4;

    private NetworkUtils() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        // The application context is used so that the system service is not tied to a short-lived
        // activity.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and callers treat that as
        // offline.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvaliable() {
        // Uses the application instance, so this method needs no context argument.
        NetworkInfo info = activeNetwork(ApplicationLike.instance);
        return info != null && info.isConnected();
    }

    /** State of the active network; DISCONNECTED when there is none. */
    public static NetworkInfo.State getConnectivityStatus(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? NetworkInfo.State.DISCONNECTED : info.getState();
    }

    /** {@link #TYPE_WIFI}, {@link #TYPE_MOBILE}, {@link #TYPE_OTHER}, or {@link #TYPE_NONE} when offline. */
    public static int getConnectivityType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not yet connected, for example while it is connecting, also
        // counts as TYPE_NONE.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return TYPE_MOBILE;
            // Any type other than Wi-Fi or mobile, such as ethernet or Bluetooth, collapses to
            // TYPE_OTHER.
            default:
                return TYPE_OTHER;
        }
    }

    public static boolean isPkgInstalled(Context context, String packageName) {
        if (context == null || StringUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flags of 0 request no extra data; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether a service with this class name is running in the app. */
    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || serviceClassName == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every running service, though newer Android versions list
        // only the caller's own services.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                // Compares against the fully qualified class name, so a simple name never matches.
                if (info.service != null && serviceClassName.equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Model, OS version and network type of this device. The MAC address is left unset: Android
     * no longer reveals it to apps.
     */
    public static DeviceInfo getDeviceInfo() {
        DeviceInfo info = new DeviceInfo();
        // The manufacturer and the model are joined by a single space.
        info.setDeviceName(Build.MANUFACTURER + " " + Build.MODEL);
        info.setOSVersion("Android " + Build.VERSION.RELEASE);
        // TYPE_NONE, and any unexpected value, maps to "NONE".
        switch (getConnectivityType(ApplicationLike.instance)) {
            case TYPE_WIFI:
                info.setNetworkType("WIFI");
                break;
            case TYPE_MOBILE:
                info.setNetworkType("MOBILE");
                break;
            case TYPE_OTHER:
                info.setNetworkType("OTHER");
                break;
            default:
                info.setNetworkType("NONE");
                break;
        }
        return info;
    }
}
