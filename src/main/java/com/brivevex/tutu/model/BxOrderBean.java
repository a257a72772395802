/*
 * Serializable insurance order holder whose fields are set and read only through plain accessors;
 * nothing here ties the total to its two parts or checks the times.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * An insurance (保险) order: prices of the compulsory and commercial parts, quote and times in ms.
 */
public class BxOrderBean implements Serializable {

    /**
     * Order id and quote number are Strings and stay null until set.
     */
    private String orderId;
    private String quoteNo;
    /**
     * Nothing here derives this from the compulsory and commercial amounts, so all three doubles
     * are kept exactly as given, and a sum of the parts can differ from it in the last digits.
     */
    private double orderMoney;// 总金额
    private double orderJiaoqxMoney;// 交强险金额
    private double orderShagyxMoney;// 商业险金额
    /**
     * Both times are primitive longs, so a time that was never set reads 0 and cannot be told
     * apart from a real zero.
     */
    private long createTimeUx;
    private long handeTimeUx;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getQuoteNo() {
        return quoteNo;
    }

    public void setQuoteNo(String quoteNo) {
        this.quoteNo = quoteNo;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }

    public double getOrderJiaoqxMoney() {
        return orderJiaoqxMoney;
    }

    public void setOrderJiaoqxMoney(double orderJiaoqxMoney) {
        this.orderJiaoqxMoney = orderJiaoqxMoney;
    }

    public double getOrderShagyxMoney() {
        return orderShagyxMoney;
    }

    public void setOrderShagyxMoney(double orderShagyxMoney) {
        this.orderShagyxMoney = orderShagyxMoney;
    }

    public long getCreateTimeUx() {
        return createTimeUx;
    }

    public void setCreateTimeUx(long createTimeUx) {
        this.createTimeUx = createTimeUx;
    }

    public long getHandeTimeUx() {
        return handeTimeUx;
    }

    public void setHandeTimeUx(long handeTimeUx) {
        this.handeTimeUx = handeTimeUx;
    }
}
