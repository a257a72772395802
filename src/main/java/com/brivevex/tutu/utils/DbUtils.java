package com.brivevex.tutu.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.model.SearchHistory;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.model.UserDBModel;
import com.brivevex.tutu.supermaket.model.SubCartBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite store: known users (for chat user info), the supermarket cart and the search history.
 * Rows keep their object as JSON; all values go in as SQL parameters.
 */
public class DbUtils {

    private static final String TAG = "DbUtils";
    private static final String DB_NAME = "tutu.db";
    private static final int DB_VERSION = 1;

    private static final String T_USER = "user";
    private static final String T_CART = "cart";
    private static final String T_SEARCH = "search_history";

    private static DbHelper helper;

    private DbUtils() {
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new DbHelper(ApplicationLike.instance);
        }
        return helper.getWritableDatabase();
    }

    // ------------------------------------------------------------------ users

    /** Inserts or replaces the user, keyed by its dmId. */
    public static void save(User user) {
        if (user == null) {
            return;
        }
        UserDBModel model = new UserDBModel(JSON.toJSONString(user), user.getDmId());
        ContentValues values = new ContentValues();
        values.put("dm_id", String.valueOf(model.getDmId()));
        values.put("json", model.getUserJson());
        db().insertWithOnConflict(T_USER, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The stored user with this id, or null if none is stored. */
    public static User findUser(String userId) {
        if (StringUtils.isEmpty(userId)) {
            return null;
        }
        Cursor cursor = db().query(T_USER, new String[]{"json"}, "dm_id = ?", new String[]{userId.trim()},
                null, null, null);
        try {
            if (cursor.moveToFirst()) {
                UserDBModel model = new UserDBModel();
                model.setUserJson(cursor.getString(0));
                return model.getUser();
            }
            return null;
        } catch (Exception e) {
            LogUtils.e(TAG, e);
            return null;
        } finally {
            cursor.close();
        }
    }

    // ------------------------------------------------------------------- cart

    /**
     * Adds one unit of the goods (same goods id and sku) to the cart: an existing row's count goes up
     * by one, otherwise a new row is stored with the bean's count (at least 1).
     */
    public static void addCart(SubCartBean bean) {
        if (bean == null) {
            return;
        }
        SubCartBean stored = findCart(bean);
        if (stored != null) {
            stored.setBuyCount(stored.getBuyCount() + 1);
            writeCart(stored, false);
        } else {
            if (bean.getBuyCount() < 1) {
                bean.setBuyCount(1);
            }
            writeCart(bean, true);
        }
    }

    /** Removes one unit of the goods from the cart; the count never drops below 1. */
    public static void deleteCountCart(SubCartBean bean) {
        SubCartBean stored = bean == null ? null : findCart(bean);
        if (stored != null && stored.getBuyCount() > 1) {
            stored.setBuyCount(stored.getBuyCount() - 1);
            writeCart(stored, false);
        }
    }

    /** Stores the bean as it is now (count, price, spec, unused flag, ...) over its existing row. */
    public static void updateCart(SubCartBean bean) {
        if (bean == null) {
            return;
        }
        writeCart(bean, findCart(bean) == null);
    }

    public static void deleteCart(SubCartBean bean) {
        if (bean == null) {
            return;
        }
        db().delete(T_CART, "goods_id = ? AND sku_id = ?", cartKey(bean));
    }

    /** All cart rows in the order they were first added. */
    public static ArrayList<SubCartBean> getCart() {
        ArrayList<SubCartBean> list = new ArrayList<>();
        Cursor cursor = db().query(T_CART, new String[]{"json", "unused", "checked"}, null, null,
                null, null, "created ASC");
        try {
            while (cursor.moveToNext()) {
                SubCartBean bean = readCart(cursor);
                if (bean != null) {
                    list.add(bean);
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static SubCartBean findCart(SubCartBean bean) {
        Cursor cursor = db().query(T_CART, new String[]{"json", "unused", "checked"},
                "goods_id = ? AND sku_id = ?", cartKey(bean), null, null, null);
        try {
            return cursor.moveToFirst() ? readCart(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    private static SubCartBean readCart(Cursor cursor) {
        try {
            SubCartBean bean = JSON.parseObject(cursor.getString(0), SubCartBean.class);
            // The flags are kept in their own columns, since their getter/setter names differ.
            bean.setIsUnUsed(cursor.getInt(1) != 0);
            bean.setIsChecked(cursor.getInt(2) != 0);
            return bean;
        } catch (Exception e) {
            LogUtils.e(TAG, e);
            return null;
        }
    }

    private static void writeCart(SubCartBean bean, boolean insert) {
        String[] key = cartKey(bean);
        ContentValues values = new ContentValues();
        values.put("json", JSON.toJSONString(bean));
        values.put("unused", bean.isUnUsed() ? 1 : 0);
        values.put("checked", bean.isChecked() ? 1 : 0);
        if (insert) {
            values.put("goods_id", key[0]);
            values.put("sku_id", key[1]);
            values.put("created", System.currentTimeMillis());
            db().insertWithOnConflict(T_CART, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            db().update(T_CART, values, "goods_id = ? AND sku_id = ?", key);
        }
    }

    private static String[] cartKey(SubCartBean bean) {
        return new String[]{String.valueOf(bean.getGoodsId()), String.valueOf(bean.getSkuId())};
    }

    // --------------------------------------------------------- search history

    /** Stores the keyword; searching it again moves it to the front. Empty keywords are ignored. */
    public static void saveSearchHistory(SearchHistory history) {
        if (history == null || StringUtils.isEmpty(history.getSearchName())) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("name", history.getSearchName().trim());
        values.put("time", System.currentTimeMillis());
        db().insertWithOnConflict(T_SEARCH, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** All stored keywords, most recent first. */
    public static List<SearchHistory> getAllSearchHistoryByOrder() {
        List<SearchHistory> list = new ArrayList<>();
        Cursor cursor = db().query(T_SEARCH, new String[]{"name"}, null, null, null, null, "time DESC");
        try {
            while (cursor.moveToNext()) {
                SearchHistory history = new SearchHistory();
                history.setSearchName(cursor.getString(0));
                list.add(history);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public static void deleteAllSearchHistory() {
        db().delete(T_SEARCH, null, null);
    }

    private static final class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + T_USER + " (dm_id TEXT PRIMARY KEY, json TEXT)");
            db.execSQL("CREATE TABLE " + T_CART + " (goods_id TEXT NOT NULL, sku_id TEXT NOT NULL, json TEXT,"
                    + " unused INTEGER DEFAULT 0, checked INTEGER DEFAULT 0, created INTEGER,"
                    + " PRIMARY KEY (goods_id, sku_id))");
            db.execSQL("CREATE TABLE " + T_SEARCH + " (name TEXT PRIMARY KEY, time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + T_USER);
            db.execSQL("DROP TABLE IF EXISTS " + T_CART);
            db.execSQL("DROP TABLE IF EXISTS " + T_SEARCH);
            onCreate(db);
        }
    }
}
