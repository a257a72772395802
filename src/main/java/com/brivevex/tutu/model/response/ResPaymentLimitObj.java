/*
 * Two limit amounts held as doubles with plain accessors. Both stay 0 when the answer leaves them
 * out, so a 0 cannot be told apart from a missing limit.
 */
package com.brivevex.tutu.model.response;

import java.io.Serializable;

/**
 * 用户在某支付方式下的额度 (v1.0/onlinePay/getPayLimitByPayType): the single payment and the daily
 * limit, in yuan. No screen of the app reads it yet.
 */
public class ResPaymentLimitObj implements Serializable {

    private double singleLimit;// 单笔限额
    private double dayLimit;// 单日限额

    public ResPaymentLimitObj() {
    }

    public double getSingleLimit() {
        return singleLimit;
    }

    public void setSingleLimit(double singleLimit) {
        this.singleLimit = singleLimit;
    }

    public double getDayLimit() {
        return dayLimit;
    }

    public void setDayLimit(double dayLimit) {
        this.dayLimit = dayLimit;
    }
}
