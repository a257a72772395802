/*
 * Holds one plan name, which init reads from the JSON field name; optString turns a missing field
 * into an empty string rather than null.
 */
package com.brivevex.tutu.phonecharge.ui.bean;

import com.brivevex.tutu.supermaket.model.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套餐: a phone plan option, shown by name in the choice lists.
 */
public class TaocanBean extends BaseBean {

    private String name;

    public TaocanBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    protected void init(JSONObject jo) throws JSONException {
        setName(jo.optString("name"));
    }
}
