/*
 * Carries a channel and an outcome from the payment page to subscribers. Both are set in the
 * constructor and never change afterwards, since there are no setters.
 */
package com.brivevex.tutu.model.eventbus;

/**
 * Posted on the EventBus when a payment page reports back (BOC web pay or a POS terminal), so the
 * paying screen can query the order status.
 */
public class PayResultEvent extends EventObj {

    /**
     * Which payment channel the result comes from.
     */
    public enum PayType {
        BOC_PAY,//中国银行网页支付
        POS_PAY//POS机支付
    }

    /**
     * How the payment page ended.
     */
    public enum PayStatus {
        PAY_SUCCESS,//支付成功
        PAY_FAIL,//支付失败
        PAY_BACK//用户返回，结果未知
    }

    private PayType payType;
    /**
     * Null when the single-argument constructor was used, so subscribers must handle a missing
     * status.
     */
    private PayStatus payStatus;

    /**
     * A result with no status (POS payments report only that they finished); getPayStatus() is null.
     */
    public PayResultEvent(PayType payType) {
        // Delegates so that both constructors assign the fields in one place.
        this(payType, null);
    }

    public PayResultEvent(PayType payType, PayStatus payStatus) {
        this.payType = payType;
        this.payStatus = payStatus;
    }

    public PayType getPayType() {
        return payType;
    }

    public PayStatus getPayStatus() {
        return payStatus;
    }
}
