/*
 * Holds the order price and payment amount with the coupon rules the user may pick. It has no
 * init(), so it is filled through its setters and not by BaseBean parsing. RuleBean carries one
 * rule's deduction and its key, plus a local selected flag for the picker list.
 */
package com.brivevex.tutu.supermaket.model;

import java.io.Serializable;
import java.util.List;

/**
 * Price of a supermarket order with the coupon rules that can be used on it
 * (headOrder/order/calculationOrderPrice). Prices are in yuan.
 */
public class CouponSMBean implements Serializable {

    private double orderPrice;//下单价格
    private double paymentPrice;//实际支付金额
    /**
     * May be null when no rules were set. Nothing here defaults it.
     */
    private List<RuleBean> rule;//可用优惠规则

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

    public List<RuleBean> getRule() {
        return rule;
    }

    public void setRule(List<RuleBean> rule) {
        this.rule = rule;
    }

    /**
     * One coupon rule. constantKey is what headOrder/order/replenishmentOrder takes to apply it;
     * selected is only local list state.
     */
    public static class RuleBean implements Serializable {

        /**
         * The rule's numeric id. The constantKey, not this id, identifies the rule in the apply
         * request.
         */
        private long dmId;
        private String constantKey;
        private double deductionPrice;//抵扣金额
        /**
         * Starts false. Nothing in this class clears other rules when one is selected, so single
         * choice is up to the list.
         */
        private boolean selected;

        public long getDmId() {
            return dmId;
        }

        public void setDmId(long dmId) {
            this.dmId = dmId;
        }

        public String getConstantKey() {
            return constantKey;
        }

        public void setConstantKey(String constantKey) {
            this.constantKey = constantKey;
        }

        public double getDeductionPrice() {
            return deductionPrice;
        }

        public void setDeductionPrice(double deductionPrice) {
            this.deductionPrice = deductionPrice;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
