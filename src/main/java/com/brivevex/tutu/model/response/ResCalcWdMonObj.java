/*
 * Response model for a withdrawal amount calculation. It holds the credited amount, bank name and
 * card tail number, cardholder, payment request time, days until arrival, a tax deduction rate, an
 * actual arrival figure, a tax rate link and a source type. It also defines int codes for kinds of
 * withdrawal. Every member is a plain getter or setter, so nothing is computed here.
 */
package com.brivevex.tutu.model.response;

import java.io.Serializable;

/**
 * 计算提现金额
 */
public class ResCalcWdMonObj implements Serializable{
   /**
    * Withdrawal kind codes. This class only declares them and never compares sourceType or any
    * other field against them.
    */
   public static final int WITHDRAW_TYPE_PROFIT=4;
    public static final int WITHDRAW_TYPE_REFUND=5;//退回提现参数
    public static final int WITHDRAW_TYPE_RETURN=6;//返佣提现
    public static final int WITHDRAW_TYPE_GOLD=8;//金券提现

    private double arrivalAmount;//到账金额
    private String bankName;
    private String tailNumber;
    private long paymentDate;//提现申请打款时间

    private int arrivalDays;
    /**
     * Held as text rather than a number, so no arithmetic on the rate happens in this class.
     */
    private String taxDeductionRate;
    private double actualArrival;
    private String taxRateUrl;
    private int sourceType;
    private String cardholderName;//持卡人
    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getTailNumber() {
        return tailNumber;
    }

    public void setTailNumber(String tailNumber) {
        this.tailNumber = tailNumber;
    }


    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public double getActualArrival() {
        return actualArrival;
    }

    public void setActualArrival(double actualArrival) {
        this.actualArrival = actualArrival;
    }

    public String getTaxDeductionRate() {
        return taxDeductionRate;
    }

    public void setTaxDeductionRate(String taxDeductionRate) {
        this.taxDeductionRate = taxDeductionRate;
    }

    public double getArrivalAmount() {
        return arrivalAmount;
    }

    public void setArrivalAmount(double arrivalAmount) {
        this.arrivalAmount = arrivalAmount;
    }

    public long getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(long paymentDate) {
        this.paymentDate = paymentDate;
    }

    public int getArrivalDays() {
        return arrivalDays;
    }

    public void setArrivalDays(int arrivalDays) {
        this.arrivalDays = arrivalDays;
    }

    public String getTaxRateUrl() {
        return taxRateUrl;
    }

    public String getCardholderName() {
        return cardholderName;
    }

    public void setCardholderName(String cardholderName) {
        this.cardholderName = cardholderName;
    }

    public void setTaxRateUrl(String taxRateUrl) {
        this.taxRateUrl = taxRateUrl;
    }

    /**
     * Delegates to Object.toString, so the result is the class name and identity hash, not the
     * field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
