/*
 * Five strings for binding a card, each sent under its getter's name.
 */
package com.brivevex.tutu.model.request;

/**
 * 提现绑定银行卡
 */
public class ReqBindBankCardObj extends ReqObj {

    /**
     * A String, so long card numbers and leading zeros survive; no format or checksum check is
     * done here.
     */
    private String cardNum;//银行卡号
    private String cardholderName;//持卡人
    /**
     * Free text; nothing here limits it to a fixed set of types.
     */
    private String accountType;//账户类型
    private String bankArea;//开户地区
    private String bankName;//银行名称

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCardholderName() {
        return cardholderName;
    }

    public void setCardholderName(String cardholderName) {
        this.cardholderName = cardholderName;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getBankArea() {
        return bankArea;
    }

    public void setBankArea(String bankArea) {
        this.bankArea = bankArea;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
