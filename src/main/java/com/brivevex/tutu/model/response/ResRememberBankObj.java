/*
 * Four string fields describing one remembered bank card, with plain accessors and no logic.
 */
package com.brivevex.tutu.model.response;

import java.io.Serializable;

/**
 * 宝付记住的银行卡 (v1.0/onlinePay/getRememberBank, a list): the binding id used for one-key payment
 * and v1.0/onlinePay/deleteCard, the bank and the masked card number. No screen of the app reads
 * it yet.
 */
public class ResRememberBankObj implements Serializable {

    private String bindId;
    /**
     * bankCode and bankName are stored independently; nothing here checks that they name the same
     * bank.
     */
    private String bankCode;
    private String bankName;
    /**
     * Stored as text, so leading zeros and any mask characters survive exactly as received, and it
     * is never parsed as a number.
     */
    private String cardNum;

    public ResRememberBankObj() {
    }

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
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
