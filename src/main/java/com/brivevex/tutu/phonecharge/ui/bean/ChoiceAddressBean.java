/*
 * Holds one province name, which init reads from the JSON field privence. optString gives an empty
 * string, never null, when the field is missing.
 */
package com.brivevex.tutu.phonecharge.ui.bean;

import com.brivevex.tutu.supermaket.model.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 归属地选项: a province shown by name in the phone number choice lists.
 */
public class ChoiceAddressBean extends BaseBean {

    private String privence;// 省份

    public ChoiceAddressBean() {
    }

    public String getPrivence() {
        return privence;
    }

    public void setPrivence(String privence) {
        this.privence = privence;
    }

    @Override
    protected void init(JSONObject jo) throws JSONException {
        setPrivence(jo.optString("privence"));
    }
}
