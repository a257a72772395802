/*
 * Thin fastjson wrappers. Parsing returns null on empty input or on any parse failure instead of
 * throwing, and serialising returns an empty string for null.
 */
package com.brivevex.tutu.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

public class JsonUtils {

    /**
     * @描述 json字符串转换成某一类
     */
    public static <T> T json2Object(String json) {
        Object object = null;
        try {
            object = json2Object(json, null);
        } catch (Exception e) {
        }

        // The cast is unchecked, so a wrong T fails only where the caller uses the result.
        return (T) object;
    }

    /**
     * @描述 json字符串转换成某一类
     */
    public static <T> T json2Object(String json, Class<T> clazz) {
        Object object = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // With no class, JSON.parse returns fastjson's generic structure, such as a
                // JSONObject or JSONArray.
                object = clazz != null ? JSON.parseObject(json, clazz) : JSON.parse(json);
            } catch (Exception e) {
            }
        }
        return (T) object;
    }

    /**
     * @描述 一个类转换成Json对象
     */
    public static String object2Json(Object object) {
        String data = "";
        if (object != null) {
            data = JSON.toJSONString(object);
        }
        return data;
    }

}
