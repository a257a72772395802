package com.brivevex.tutu.utils;

import java.util.List;

/**
 * Debug helpers for collections.
 */
public class CollectionUtils {

    private static final String TAG = "CollectionUtils";

    private CollectionUtils() {
    }

    /** Logs the size of the list and each element on its own line. */
    public static void printList(List<?> list) {
        if (list == null) {
            LogUtils.d(TAG, "list: null");
            return;
        }
        LogUtils.d(TAG, "list size: " + list.size());
        for (int i = 0; i < list.size(); i++) {
            LogUtils.d(TAG, "[" + i + "] " + list.get(i));
        }
    }
}
