/*
 * Wraps the app's SharedPreferences: each call looks up a private preference file through the
 * application instance and reads or writes one typed value. Strings may name the file, longs use
 * only the default file, and booleans always need a file name.
 */
package com.brivevex.tutu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivevex.tutu.ApplicationLike;

/**
 * Key/value settings kept in SharedPreferences. The two-argument methods use the app's default
 * preference file; the three-argument ones name the file first.
 */
public class PreferenceUtils {

    private static final String DEFAULT_FILE = "tutu_preferences";

    private PreferenceUtils() {
    }

    /**
     * The file is looked up on every call rather than cached; MODE_PRIVATE keeps it to this app.
     */
    private static SharedPreferences prefs(String fileName) {
        return ApplicationLike.instance.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /** Returns null when nothing is stored under the key. */
    public static String getString(String key) {
        return getString(DEFAULT_FILE, key);
    }

    public static String getString(String fileName, String key) {
        return prefs(fileName).getString(key, null);
    }

    public static void putString(String key, String value) {
        putString(DEFAULT_FILE, key, value);
    }

    public static void putString(String fileName, String key, String value) {
        // apply writes in the background, so a read straight after returns the new value from
        // memory while the disk write may still be pending.
        prefs(fileName).edit().putString(key, value).apply();
    }

    /** Returns 0 when nothing is stored under the key. */
    public static long getLong(String key) {
        // Longs live only in the default file; a missing key and a stored 0 both read as 0.
        return prefs(DEFAULT_FILE).getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        prefs(DEFAULT_FILE).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String fileName, String key, boolean defValue) {
        return prefs(fileName).getBoolean(key, defValue);
    }

    public static void putBoolean(String fileName, String key, boolean value) {
        prefs(fileName).edit().putBoolean(key, value).apply();
    }
}
