/*
 * Pairs a bank code with its display name through plain accessors; both start null and are never
 * checked.
 */
package com.brivevex.tutu.model.response;

import java.io.Serializable;

/**
 * 宝付支持的银行 (v1.0/onlinePay/getSupportBank, a list): bank code and display name. No screen of
 * the app reads it yet.
 */
public class ResSupportBankObj implements Serializable {

    /**
     * Code and name are independent strings; nothing here checks that they match.
     */
    private String bankCode;
    private String bankName;

    public ResSupportBankObj() {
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
}
