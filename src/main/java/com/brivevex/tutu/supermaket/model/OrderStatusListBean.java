/*
 * Holds one step of an order's operation log, read by init() from a log entry that may use either
 * of two key sets. A ListBean of these, built by setObjectList, gives the order's timeline in the
 * server's order.
 */
package com.brivevex.tutu.supermaket.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of a supermarket order's operation log (headOrder/order/getOrderOperationList):
 * what happened, an optional note and when (milliseconds).
 */
public class OrderStatusListBean extends BaseBean {

    private String title;
    private String note;
    private long time;

    public OrderStatusListBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * The log names the step "operationName" (or "title"), its text "remark" (or "note") and its
     * time "createOn" (or "time").
     */
    @Override
    protected void init(JSONObject jo) throws JSONException {
        // A key that is present wins even when its value is empty. The second key is only a
        // fallback for a missing first key, and both missing gives "".
        setTitle(jo.optString("operationName", jo.optString("title")));
        setNote(jo.optString("remark", jo.optString("note")));
        // Both keys missing gives time 0.
        setTime(jo.optLong("createOn", jo.optLong("time")));
    }
}
