/*
 * Response model for an order price calculation with coupons applied. It carries the order price,
 * the amount actually paid, the goods count, a category id and the list of subsidy rules. It has
 * plain getters and setters, and it is Serializable so it can be handed between components.
 */
package com.brivevex.tutu.model.response;

import com.brivevex.tutu.model.SubsidyRuleObj;

import java.io.Serializable;
import java.util.List;

/**
 * 计算优惠券对象
 */
public class ResCalcOrderCouponPriceObj implements Serializable{
    private double orderPrice;//下单价格
    private double paymentPrice;//实际支付金额
    private int goodsCount;//商品数量
    private long dmId;//分类id
    /**
     * Null until set, so check it before iterating over the rules.
     */
    private List<SubsidyRuleObj> rule;//补贴规则

    public long getDmId() {
        return dmId;
    }
    public void setDmId(long dmId) {
        this.dmId = dmId;
    }
    public int getGoodsCount() {
        return goodsCount;
    }
    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public double getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(double paymentPrice) {
        this.paymentPrice = paymentPrice;
    }
    public List<SubsidyRuleObj> getRule() {
        return rule;
    }
    public void setRule(List<SubsidyRuleObj> rule) {
        this.rule = rule;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }
}
