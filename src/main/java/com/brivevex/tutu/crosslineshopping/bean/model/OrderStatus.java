/*
 * A Serializable value object for one entry of the status timeline; the explicit no-argument
 * constructor lets it be created empty and then filled through the setters.
 */
package com.brivevex.tutu.crosslineshopping.bean.model;

import java.io.Serializable;

/**
 * One step of a haitao order's status timeline (v1.0/htOrder/getOrderstatusList): its title, a
 * note and when it happened (milliseconds).
 */
public class OrderStatus implements Serializable {

    private String title;
    private String note;
    /**
     * A long, because millisecond times exceed the int range.
     */
    private long time;

    public OrderStatus() {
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
}
