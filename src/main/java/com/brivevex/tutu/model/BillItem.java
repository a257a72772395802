/*
 * Serializable wrapper for three lists of bill data, each set and read as a whole; the getters
 * return the stored list itself, so changes made through a returned list show up in this object.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the wallet bill endpoints: the single entries (walletLog), and for the share benefit
 * bill the per-day totals and the month summary.
 */
public class BillItem implements Serializable {

    /**
     * Any of the three lists is null until it is set, so callers must check before iterating; an
     * empty list and a missing list are different states.
     */
    private List<Bill> walletLog;
    private List<WalletLogDay> walletLogDay;
    private List<BillMonth> walletLogMonth;

    public BillItem() {
    }

    public List<Bill> getWalletLog() {
        return walletLog;
    }

    public void setWalletLog(List<Bill> walletLog) {
        this.walletLog = walletLog;
    }

    public List<WalletLogDay> getWalletLogDay() {
        return walletLogDay;
    }

    public void setWalletLogDay(List<WalletLogDay> walletLogDay) {
        this.walletLogDay = walletLogDay;
    }

    public List<BillMonth> getWalletLogMonth() {
        return walletLogMonth;
    }

    public void setWalletLogMonth(List<BillMonth> walletLogMonth) {
        this.walletLogMonth = walletLogMonth;
    }
}
