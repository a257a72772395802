/*
 * Builds supermarket models from JSON text. A subclass only implements init(), which reads one
 * JSONObject. setObject creates one instance through the class's no-argument constructor and runs
 * init on it. setObjectList wraps many such instances in a ListBean, which holds the paging data.
 * Parse errors are logged and never thrown, so a caller gets null from setObject or an empty or
 * partial list from setObjectList.
 */
package com.brivevex.tutu.supermaket.model;

import android.text.TextUtils;

import com.brivevex.tutu.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Base of the supermarket models. Each subclass fills itself from a JSONObject in init();
 * setObject and setObjectList build instances from a JSON string. ResponseParser uses them for
 * every endpoint registered with a direct subclass of this class.
 */
public abstract class BaseBean implements Serializable {

    /**
     * Log tag for the parse failures caught below.
     */
    private static final String TAG = "BaseBean";

    /**
     * Fills this bean from one JSON object.
     */
    protected abstract void init(JSONObject jo) throws JSONException;

    /**
     * The parsed models when this bean is a list (see ListBean); null for a single model.
     */
    public ArrayList getModelList() {
        return null;
    }

    /**
     * Creates an instance of clazz and fills it from the JSON object in json. Returns null when
     * the class cannot be created or the JSON cannot be read.
     */
    public static BaseBean setObject(Class clazz, String json) {
        // A null class or an empty string gives null, with no logging.
        if (clazz == null || TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // The class needs an accessible no-argument constructor. Otherwise newInstance throws,
            // and the catch below turns that into null.
            BaseBean bean = (BaseBean) clazz.newInstance();
            bean.init(new JSONObject(json));
            return bean;
        } catch (Exception e) {
            LogUtils.e(TAG, "setObject() " + clazz.getName() + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Parses a list of clazz models into a ListBean. json is either a plain JSON array or an
     * object whose "list" holds the array (paged answers also carry "totalPage"). Never returns
     * null: unreadable input gives an empty list. Elements that are not objects are skipped.
     */
    public static BaseBean setObjectList(Class clazz, String json) {
        // The list is created first, so every path below returns it, even one that fails before
        // any parsing.
        ListBean listBean = new ListBean();
        if (clazz == null || TextUtils.isEmpty(json)) {
            return listBean;
        }
        try {
            // Trimming matters because a leading space would otherwise send an array down the
            // object branch.
            String text = json.trim();
            JSONArray array;
            if (text.startsWith("[")) {
                array = new JSONArray(text);
            } else {
                JSONObject jo = new JSONObject(text);
                // totalPage is read from the wrapper before the items. For
                // {"totalPage":3,"list":[...]} the result reports 3, while a bare array leaves it
                // at 0.
                listBean.init(jo);
                array = jo.optJSONArray("list");
            }
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    // optJSONObject gives null for numbers, strings or nested arrays. For
                    // [{..},5,{..}] that means two models.
                    if (item == null) {
                        continue;
                    }
                    // A failure here or in init ends the loop, but the models already added are
                    // kept and returned.
                    BaseBean bean = (BaseBean) clazz.newInstance();
                    bean.init(item);
                    listBean.getModelList().add(bean);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "setObjectList() " + clazz.getName() + ": " + e.getMessage());
        }
        return listBean;
    }
}
