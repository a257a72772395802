/*
 * Response model for an order price calculation with subsidies, holding only the order price and
 * the amount actually paid as doubles, with a getter and setter for each.
 */
package com.brivevex.tutu.model.response;

import java.io.Serializable;

/**
 * 计算补贴价格对象
 */
public class ResCalcOrderSubsidyPriceObj implements Serializable{
    private double orderPrice;//下单价格
    private double paymentPrice;//实际支付金额

    public double getOrderPrice() {
        return orderPrice;
    }
    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }
    public double getPaymentPrice() {
        return paymentPrice;
    }
    public void setPaymentPrice(double paymentPrice) {
        this.paymentPrice = paymentPrice;
    }
}
