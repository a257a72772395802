/*
 * A singleton whose methods are synchronized. It has two levels: a HashMap in memory in front of
 * an SQLite table that maps each key to a serialized blob. put writes to both levels, get reads
 * memory first and fills it from the database on a hit, and clear removes the key from both. The
 * database helper is created lazily from ApplicationLike.instance. When that instance is null or
 * the database cannot be opened, the methods work on memory only.
 */
package com.brivevex.tutu.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brivevex.tutu.ApplicationLike;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Supermarket data cache (delivery center, mobile stores, regions) kept in a small SQLite table,
 * one Serializable value per key, so it survives restarts. Reads are served from memory after the
 * first load.
 */
public class CacheManager {

    private static final String TAG = "CacheManager";
    private static final String DB_NAME = "data_cache.db";
    private static final String TABLE = "cache";

    private static CacheManager instance;

    /**
     * Holds every value that was put or read. Entries leave only through clear or a put of null,
     * so null is never stored and containsKey in get is enough.
     */
    private final Map<String, Object> memory = new HashMap<String, Object>();
    private CacheDbHelper dbHelper;

    public static synchronized CacheManager sharedInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    private CacheManager() {
    }

    /**
     * Stores value under key; null removes it. A value that is not Serializable is kept in memory
     * only.
     */
    public synchronized void put(String key, Object value) {
        if (value == null) {
            clear(key);
            return;
        }
        memory.put(key, value);
        SQLiteDatabase db = database();
        // Without a database the value lives in memory only, for the life of this process.
        if (db == null) {
            return;
        }
        // For example, a value that is not Serializable, or whose serialization throws, gives null
        // bytes. The existing row for the key is then deleted, so a restart cannot bring back an
        // older value.
        byte[] bytes = value instanceof Serializable ? toBytes((Serializable) value) : null;
        if (bytes == null) {
            db.delete(TABLE, "cache_key = ?", new String[]{key});
            return;
        }
        ContentValues values = new ContentValues();
        values.put("cache_key", key);
        values.put("cache_value", bytes);
        // cache_key is the PRIMARY KEY, so CONFLICT_REPLACE overwrites the existing row for the
        // key.
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Returns the value stored under key, or null.
     */
    public synchronized Object get(String key) {
        if (memory.containsKey(key)) {
            return memory.get(key);
        }
        SQLiteDatabase db = database();
        if (db == null) {
            return null;
        }
        Object value = null;
        Cursor cursor = db.query(TABLE, new String[]{"cache_value"}, "cache_key = ?", new String[]{key},
                null, null, null);
        try {
            if (cursor.moveToFirst()) {
                value = fromBytes(cursor.getBlob(0));
            }
        } finally {
            cursor.close();
        }
        // A missing row or a failed deserialization returns null and is not remembered, so the
        // next get queries the database again.
        if (value != null) {
            memory.put(key, value);
        }
        return value;
    }

    public synchronized void clear(String key) {
        memory.remove(key);
        SQLiteDatabase db = database();
        if (db != null) {
            db.delete(TABLE, "cache_key = ?", new String[]{key});
        }
    }

    private SQLiteDatabase database() {
        if (dbHelper == null) {
            // The application-wide context is used rather than a caller's context; until it is
            // set, the methods work on memory only.
            Context context = ApplicationLike.instance;
            if (context == null) {
                return null;
            }
            dbHelper = new CacheDbHelper(context);
        }
        try {
            // The first call creates the database file and runs onCreate. SQLiteOpenHelper keeps
            // the open database for later calls.
            return dbHelper.getWritableDatabase();
        } catch (Exception e) {
            Log.w(TAG, "打开缓存数据库失败", e);
            return null;
        }
    }

    private static byte[] toBytes(Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            // Closing the stream flushes its buffer, which must happen before toByteArray or the
            // bytes would be incomplete.
            out.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            Log.w(TAG, "缓存序列化失败", e);
            return null;
        }
    }

    private static Object fromBytes(byte[] bytes) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "缓存反序列化失败", e);
            return null;
        }
    }

    private static class CacheDbHelper extends SQLiteOpenHelper {

        CacheDbHelper(Context context) {
            // Version 1. Raising it runs onUpgrade, which drops every cached value.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (cache_key TEXT PRIMARY KEY, cache_value BLOB)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
