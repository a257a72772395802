/*
 * Adds a time, a message text and an amount to the fields inherited from BillBase.
 */
package com.brivevex.tutu.model.purse;

import java.io.Serializable;

/**
 * 验货账单 entry of the month bill.
 */
public class BillCheCon extends BillBase implements Serializable {

    /**
     * A long that is 0 when absent; it is stored as given.
     */
    private long dateTime;
    private String message;
    /**
     * A double whose sign is taken as given; nothing here checks it.
     */
    private double amount;

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
