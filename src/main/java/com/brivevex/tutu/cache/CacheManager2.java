/*
 * The same memory-first pattern as CacheManager, with FileCache as the disk level. All methods are
 * synchronized on the single instance. get fills memory from disk on a hit. clearExclude prunes
 * both levels and keeps only the listed keys.
 */
package com.brivevex.tutu.cache;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * App cache of strings and objects by key (locations, home page lists, the haitao cart, the chosen
 * server...). Values are kept in memory and written to FileCache, so they survive restarts; a value
 * that is not Serializable lives in memory only.
 */
public class CacheManager2 {

    private static CacheManager2 instance;

    /**
     * Never holds null, because a put of null goes to clear.
     */
    private final Map<String, Object> memory = new HashMap<String, Object>();

    public static synchronized CacheManager2 sharedInstance() {
        if (instance == null) {
            instance = new CacheManager2();
        }
        return instance;
    }

    private CacheManager2() {
    }

    /**
     * Stores value under key; null removes it.
     */
    public synchronized void put(String key, Object value) {
        if (value == null) {
            clear(key);
            return;
        }
        memory.put(key, value);
        // A false result from FileCache means the value was not written, so any previous copy on
        // disk is removed.
        if (!FileCache.sharedInstance().put(key, value)) {
            // Keep the disk from returning an older value after a restart.
            FileCache.sharedInstance().remove(key);
        }
    }

    /**
     * Returns the value stored under key, loading it from disk on first use; null when none.
     */
    public synchronized Object get(String key) {
        if (memory.containsKey(key)) {
            return memory.get(key);
        }
        Object value = FileCache.sharedInstance().get(key);
        // A miss is not remembered, so the next get reads the disk again.
        if (value != null) {
            memory.put(key, value);
        }
        return value;
    }

    public synchronized void clear(String key) {
        memory.remove(key);
        FileCache.sharedInstance().remove(key);
    }

    /**
     * Removes every value except those under the given keys (e.g. the chosen server on logout).
     */
    public synchronized void clearExclude(String[] keepKeys) {
        // A null array keeps nothing, so every key is removed.
        Set<String> keep = new HashSet<String>(Arrays.asList(keepKeys != null ? keepKeys : new String[0]));
        // retainAll on the key set removes the dropped entries from the map itself.
        memory.keySet().retainAll(keep);
        // Disk removal uses FileCache's own key list; memory keys were already pruned above.
        List<String> stored = FileCache.sharedInstance().keys();
        for (String key : stored) {
            if (!keep.contains(key)) {
                FileCache.sharedInstance().remove(key);
            }
        }
    }
}
