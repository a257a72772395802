/*
 * Serializable envelope holding a numeric message id, a time value and the DynamicData payload,
 * set and read through plain accessors.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * A dynamic notification pushed through RongCloud as a command message (JSON).
 * msgID 101 is a comment, 102 a praise (as DynamicMessageAdapter shows them).
 */
public class DynamicMessage implements Serializable {

    /**
     * A plain int, so values other than the two listed pass through unchanged, and an id that was
     * never set reads 0.
     */
    private int msgID;
    private long time;
    private DynamicData data;

    public int getMsgID() {
        return msgID;
    }

    public void setMsgID(int msgID) {
        this.msgID = msgID;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public DynamicData getData() {
        return data;
    }

    public void setData(DynamicData data) {
        this.data = data;
    }
}
