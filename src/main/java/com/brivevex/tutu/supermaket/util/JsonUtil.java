/*
 * Flattens one level of a JSON object text into string keys and string values, using org.json.
 */
package com.brivevex.tutu.supermaket.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * JSON helpers for the supermarket and phone-charge screens.
 */
public class JsonUtil {

    /**
     * Reads one JSON object into a flat key/value map. Every value is kept as text: nested
     * objects and arrays as their JSON, numbers and booleans as printed, and a JSON null as the
     * string "null".
     *
     * @throws JSONException when json is null, empty or not a JSON object
     */
    public static HashMap<String, String> resolvingJsonObject(String json) throws JSONException {
        // A null input is reported as a JSONException, so callers handle one exception type for
        // every bad input.
        if (json == null) {
            throw new JSONException("json is null");
        }
        JSONObject jsonObject = new JSONObject(json);
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        // HashMap keeps no key order, so the map's order need not match the JSON text.
        while (keys.hasNext()) {
            String key = keys.next();
            // For example, {"a":1,"b":{"c":true}} gives a mapped to "1" and b mapped to
            // "{\"c\":true}".
            map.put(key, String.valueOf(jsonObject.get(key)));
        }
        return map;
    }
}
