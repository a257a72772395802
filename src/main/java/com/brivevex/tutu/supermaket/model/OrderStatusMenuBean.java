/*
 * Holds one option of the order status filter. It is built in code and not parsed. isChecked marks
 * the option currently chosen in the menu.
 */
package com.brivevex.tutu.supermaket.model;

import java.io.Serializable;

/**
 * One entry of the order status filter menu: a title and the order status it lists (-1 for all
 * orders).
 */
public class OrderStatusMenuBean implements Serializable {

    /**
     * An identifier separate from status, which is the value used to filter.
     */
    private String id;
    private String title;
    private int status;
    /**
     * Starts false. Clearing the other options when one is checked is left to the menu.
     */
    private boolean isChecked;

    public OrderStatusMenuBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
