/*
 * Bean for one row of the daily bill, filled through the setters after the empty constructor.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * One day of the share benefit bill: the date text, the number of orders and the day's income.
 */
public class WalletLogDay implements Serializable {

    /**
     * Kept as display text, not as a timestamp, so nothing here can order rows by it.
     */
    private String time;
    private int count;
    /**
     * A float, so larger sums can lose cents to rounding.
     */
    private float money;

    public WalletLogDay() {
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }
}
