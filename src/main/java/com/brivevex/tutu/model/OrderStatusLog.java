/*
 * Serializable step of a status history with a title, a note and a time. Entries carry no order of
 * their own, so any sorting by time falls to the list holder.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * One step of an order's status history.
 */
public class OrderStatusLog implements Serializable {

    private String title;
    private String note;
    private long time;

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
