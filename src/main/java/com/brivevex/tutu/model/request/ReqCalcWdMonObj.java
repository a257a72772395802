/*
 * Three strings for the withdraw calculation: a card id, an amount and a type.
 */
package com.brivevex.tutu.model.request;

/**
 * 计算提现金额
 */
public class ReqCalcWdMonObj extends ReqObj {

    private String bankId;
    /**
     * Text, not a number, so the amount is sent exactly as set; any parsing or rounding happens
     * elsewhere.
     */
    private String price;//提现金额
    private String sourceType;//提现类型, see ResCalcWdMonObj.WITHDRAW_TYPE_*

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
}
