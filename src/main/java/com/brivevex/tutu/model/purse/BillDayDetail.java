/*
 * Holds one day-bill line on top of BillBase: an amount, two int codes, two order ids, a type
 * code, two labels and two times. Every value passes straight through its setter with no checks.
 * Callers combine the codes to decide how the line is shown.
 */
package com.brivevex.tutu.model.purse;

import java.io.Serializable;

/**
 * One entry of the day bill. status/sourceType select the sign and colour per bill type;
 * createOn and predictDate (expected arrival, 0 when none) are ms.
 */
public class BillDayDetail extends BillBase implements Serializable {

    /**
     * A double, so nothing here rounds it to cents.
     */
    private double amount;
    /**
     * status and sourceType are primitive, so an absent code reads as 0 and cannot be told apart
     * from an explicit 0.
     */
    private int status;
    private int sourceType;
    /**
     * Two separate ids; neither is derived from the other, and each is null until set.
     */
    private String orderId;
    private String saleOrdersId;
    /**
     * type is the raw code, while typeStr and textStr are ready-made text; nothing here keeps the
     * three in step.
     */
    private String type;
    private String typeStr;
    private String textStr;
    private long createOn;
    /**
     * Because the field is primitive, an absent value also reads as 0 and cannot be told apart
     * from an explicit none.
     */
    private long predictDate;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSaleOrdersId() {
        return saleOrdersId;
    }

    public void setSaleOrdersId(String saleOrdersId) {
        this.saleOrdersId = saleOrdersId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getTextStr() {
        return textStr;
    }

    public void setTextStr(String textStr) {
        this.textStr = textStr;
    }

    public long getCreateOn() {
        return createOn;
    }

    public void setCreateOn(long createOn) {
        this.createOn = createOn;
    }

    public long getPredictDate() {
        return predictDate;
    }

    public void setPredictDate(long predictDate) {
        this.predictDate = predictDate;
    }
}
