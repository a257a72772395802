/*
 * Serializable bank card record with an id, a bank name and a card number, set and read through
 * plain accessors.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * A bank card bound to the account.
 */
public class CreditCard implements Serializable {

    /**
     * A primitive long, so an unset card id reads 0 rather than null.
     */
    private long dmId;
    private String bankName;
    private String cardNum;

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }
}
