/*
 * Every level goes through tagOf, textOf and throwableOf. A null tag falls back to the default
 * tag, and a Throwable message is split into its text and the throwable itself, which Log prints
 * as a trace. The long-named methods only forward to the short ones.
 */
package com.brivevex.tutu.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log. Tags may be any object (string or numeric tags are used);
 * messages may be any object, and a Throwable message is logged with its stack trace.
 */
public class LogUtils {

    /** Set to false to silence verbose/debug/info output; warnings and errors are always logged. */
    public static boolean DEBUG = true;

    /**
     * Used when the tag is null and by the one-argument error methods.
     */
    private static final String DEFAULT_TAG = "tutu";

    private LogUtils() {
    }

    public static void i(Object tag, Object msg) {
        if (DEBUG) {
            Log.i(tagOf(tag), textOf(msg), throwableOf(msg));
        }
    }

    public static void info(Object tag, Object msg) {
        i(tag, msg);
    }

    public static void d(Object tag, Object msg) {
        if (DEBUG) {
            Log.d(tagOf(tag), textOf(msg), throwableOf(msg));
        }
    }

    public static void debug(Object tag, Object msg) {
        d(tag, msg);
    }

    public static void e(Object tag, Object msg) {
        Log.e(tagOf(tag), textOf(msg), throwableOf(msg));
    }

    public static void e(Throwable throwable) {
        // String.valueOf gives the class name with the message, or "null" for a null throwable.
        Log.e(DEFAULT_TAG, String.valueOf(throwable), throwable);
    }

    public static void error(Object tag, Object msg) {
        e(tag, msg);
    }

    public static void error(Throwable throwable) {
        e(throwable);
    }

    private static String tagOf(Object tag) {
        return tag == null ? DEFAULT_TAG : String.valueOf(tag);
    }

    private static String textOf(Object msg) {
        if (msg instanceof Throwable) {
            // getMessage may be null, and wrapping it turns that into the text "null".
            return String.valueOf(((Throwable) msg).getMessage());
        }
        return String.valueOf(msg);
    }

    private static Throwable throwableOf(Object msg) {
        // Null for ordinary messages, so Log prints no stack trace for them.
        return msg instanceof Throwable ? (Throwable) msg : null;
    }
}
