/*
 * Holds the outcome code, message, payload and paging of one server answer. The code is compared
 * against the CODE_ constants to tell success apart from the cases that need a new login. The
 * payload is kept as a plain Object, and getObjectList turns it into a typed list on demand
 * through fastjson.
 */
package com.brivevex.tutu.model.response;

import com.alibaba.fastjson.JSON;
import com.brivevex.tutu.model.Page;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Typed answer of the HTTP layer: {code, msg, data, page}. ResponseParser first parses the raw
 * body into this class and then replaces data with the class registered for the endpoint in
 * ApiRegistry (a single object or a List).
 */
public class ResObj implements Serializable {

    /**
     * 请求成功
     */
    public static final int CODE_SUCCESS = 0;
    /**
     * token 无效, 需要重新登录
     */
    public static final int CODE_INVALID_TOKEN = 110001;
    /**
     * token 过期, 需要重新登录
     */
    public static final int CODE_TOKEN_EXPIRED = 110002;
    /**
     * 用户信息不完整, 需要重新登录完善
     */
    public static final int CODE_COMPLETE_INFO = 100027;

    /**
     * Starts at -1 so an answer that could not be parsed never reads as success.
     */
    private int code = -1;
    private String msg;
    /**
     * Typed Object because it may hold a raw JSON string or an already parsed value, and
     * getObjectList accepts both.
     */
    private Object data;
    /**
     * 分页数据, null for endpoints without paging
     */
    private Page page;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    /**
     * Reads data as a list of listClass, whether it already is a parsed list or still raw JSON.
     * Never returns null: missing data or a parse failure give an empty list.
     */
    public <T> List<T> getObjectList(Class<T> listClass) {
        // Starts null so that both a missing payload and a failed parse end in the empty list
        // below.
        List<T> list = null;
        if (data != null) {
            try {
                // A payload that is not a string, for example a parsed JSONArray, is first written
                // back to JSON text, so both shapes go through the same parseArray call.
                String json = data instanceof String ? (String) data : JSON.toJSONString(data);
                list = JSON.parseArray(json, listClass);
            } catch (Exception e) {
                list = null;
            }
        }
        // On the empty path this returns a new ArrayList, so callers may add to it; a parsed list
        // is returned as fastjson built it.
        return list != null ? list : new ArrayList<T>();
    }
}
