/*
 * One serializable page of clients: the row list plus two counters, each set and read as a whole.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the client list with the total and today's new count.
 */
public class ClientList implements Serializable {

    /**
     * The getter hands back this same ArrayList, so edits made through it change this page; the
     * list is null until set.
     */
    private ArrayList<ClientInfo> rows;
    private int total;
    private int newNum;

    public ArrayList<ClientInfo> getRows() {
        return rows;
    }

    public void setRows(ArrayList<ClientInfo> rows) {
        this.rows = rows;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getNewNum() {
        return newNum;
    }

    public void setNewNum(int newNum) {
        this.newNum = newNum;
    }
}
