/*
 * Holds the server's availability check for one cart goods item as a single status code read in
 * init().
 */
package com.brivevex.tutu.supermaket.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Availability of one cart goods item as checked by the server: status 1 means it can be bought.
 */
public class CartResultStatus extends BaseBean {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    protected void init(JSONObject jo) throws JSONException {
        // A missing or non-numeric status reads as 0, so the item counts as not buyable.
        setStatus(jo.optInt("status"));
    }
}
