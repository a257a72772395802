/*
 * Turns a raw response body into a ResObj, then converts its data field into the type registered
 * for that endpoint. parse reads the JSON envelope; on failure it logs, reports the exception and
 * falls back to an empty ResObj. bindData strips the query string and looks the path up in
 * apiRegistry, which ApiRegistry.regist fills once when the class loads. It then re-serializes the
 * data and parses it into one object or a list of the registered class.
 */
package com.brivevex.tutu.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.supermaket.model.BaseBean;
import com.brivevex.tutu.thirdparty.bugly.CrashReporter;
import com.brivevex.tutu.utils.JsonUtils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

public class ResponseParser {

    private static HashMap<String, Object[]> apiRegistry = new HashMap<>();

    static {
        ApiRegistry.regist(apiRegistry);
    }

    public static ResObj parse(String url, String body) {
        ResObj result = null;
        try {
            result = JsonUtils.json2Object(body, ResObj.class);
        } catch (Exception ex) {
            Logger.e("数据解析异常: url = " + url + ",data = " + body);
            CrashReporter.postCatchedException(new Throwable("数据解析异常: url = " + url + ",data = " + body));
        }
        // A failed or null parse still yields an empty ResObj, so bindData never receives null.
        return bindData(url, result == null ? new ResObj() : result);
    }

    private static ResObj bindData(String url, ResObj resObj) {
        if (url.contains("?")) {
            // For example, "v1.0/x/list?page=2" becomes "v1.0/x/list" before the lookup.
            url = url.split("\\?")[0];
        }
        if (url.contains("v1.0/user/getUser")) {
            // Any URL that contains this path, for instance with a host or suffix in front of it,
            // collapses to the bare key so that it matches its registry entry.
            url = "v1.0/user/getUser";
        }
        // An unregistered path leaves resObj untouched, with data as fastjson produced it.
        Object[] objects = apiRegistry.get(url);
        if (objects != null) {
            Object data = resObj.getData();
            String dataJson = null;
            if (data != null) {
                // The data is turned back into a JSON string so it can be parsed again into the
                // registered class.
                dataJson = JSON.toJSONString(data);
            }
            // objects[0]: 1 表示单个对象，其它表示列表; objects[1]: 解析目标类
            Integer returnType = (Integer) objects[0];
            if (!TextUtils.isEmpty(dataJson)) {
                // Only direct subclasses of BaseBean take this branch. A class that extends a
                // BaseBean subclass compares its own parent's name and goes to the fastjson
                // branch.
                if (objects[1] != null && ((Class) objects[1]).getSuperclass().getName().equals(BaseBean.class.getName())) {
                    Class parseClass = (Class) objects[1];
                    // An empty JSON array "[]" leaves the data as it was instead of replacing it.
                    if (!TextUtils.isEmpty(dataJson) && !dataJson.equals("[]")) {
                        if (1 == returnType.intValue()) {
                            resObj.setData(BaseBean.setObject(parseClass, dataJson));
                        } else {
                            resObj.setData(BaseBean.setObjectList(parseClass, dataJson));
                        }
                    }
                } else {
                    Class parseClass = (Class) objects[1];
                    if (parseClass == null) {
                        // With no registered class, the data is parsed as String, or as a list of
                        // String.
                        parseClass = String.class;
                    }
                    if (!TextUtils.isEmpty(dataJson)) {
                        if (1 == returnType.intValue()) {
                            resObj.setData(JSON.parseObject(dataJson, parseClass));
                        } else {
                            resObj.setData(JSON.parseArray(dataJson, parseClass));
                        }
                    }
                }
            }
        }
        return resObj;
    }
}
