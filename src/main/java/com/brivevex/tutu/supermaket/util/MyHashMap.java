/*
 * A String-to-String HashMap with two serializers: toString builds a query-string form and
 * toJSONString a flat JSON object. Entries follow HashMap iteration order, which is not guaranteed
 * to match insertion order.
 */
package com.brivevex.tutu.supermaket.util;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 字符串键值对 Map
 * <p>
 * toString 输出 key=value&key=value 形式，toJSONString 输出 {"key":"value"} 形式
 */
public class MyHashMap extends HashMap<String, String> {

    private static final long serialVersionUID = 1L;

    public MyHashMap() {
        super();
    }

    /**
     * 自己重写 HashMap 方法
     */
    public String toString() {
        // An empty map gives "{}" here, not an empty string.
        if (isEmpty()) {
            return "{}";
        }

        // The starting capacity guesses 28 characters per entry, and the builder grows if that is
        // too small.
        StringBuilder sb = new StringBuilder(size() * 28);
        Iterator<Entry<String, String>> i = this.entrySet().iterator();
        Entry<String, String> e;
        Object key;
        Object Val;

        while (i.hasNext()) {

            e = i.next();

            // 获取键
            key = e.getKey();
            if (key != this) {
                sb.append(key);
            } else {
                sb.append("(this Map)");
            }
            sb.append('=');
            // 获取值
            Val = e.getValue();
            if (Val != this) {
                // A map holding a=1 and b=2 gives "a=1&b=2" or "b=2&a=1", and a null value is
                // written as the text null.
                sb.append(Val);
            } else {
                sb.append("(this Map)");
            }

            // 添加指定字符串
            if (i.hasNext()) {
                sb.append("&");
            }
        }
        // 转换成 String 类型
        return sb.toString();
    }

    public String toJSONString() {
        if (isEmpty()) {
            return "{}";
        }

        StringBuilder sb = new StringBuilder(size() * 28);
        Iterator<Entry<String, String>> i = this.entrySet().iterator();
        Entry<String, String> e;
        Object key;
        Object Val;

        sb.append("{");

        while (i.hasNext()) {

            e = i.next();

            // 获取键
            key = e.getKey();
            if (key != this) {
                sb.append("\"" + key + "\"");
            } else {
                sb.append("(this Map)");
            }
            sb.append(':');
            // 获取值
            Val = e.getValue();
            if (Val != this) {
                // Each value is wrapped in quotes exactly as stored, so a null value gives
                // {"a":"null"}.
                sb.append("\"" + Val + "\"");
            } else {
                sb.append("(this Map)");
            }

            // 添加指定字符串
            if (i.hasNext()) {
                sb.append(",");
            }
        }
        sb.append("}");
        // 转换成 String 类型
        return sb.toString();
    }


}
