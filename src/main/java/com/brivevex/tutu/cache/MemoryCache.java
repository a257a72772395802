/*
 * Keeps values in a HashMap held by one lazily created shared instance, and synchronized get and
 * put let several threads use it. Storing null deletes the key, so null from get always means
 * absent. There is no size limit or eviction, so entries stay until they are replaced or removed.
 */
package com.brivevex.tutu.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide in-memory cache by key (e.g. the gallery image list). Nothing is written to disk,
 * so values are gone after a restart.
 */
public class MemoryCache {

    private static MemoryCache instance;

    private final Map<String, Object> values = new HashMap<String, Object>();

    public static synchronized MemoryCache sharedInstance() {
        if (instance == null) {
            instance = new MemoryCache();
        }
        return instance;
    }

    private MemoryCache() {
    }

    /**
     * Stores value under key; null removes it.
     */
    public synchronized void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    /**
     * Returns the value stored under key, or null when there is none.
     */
    public synchronized Object get(String key) {
        return values.get(key);
    }
}
