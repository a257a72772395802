/*
 * Bill record that pairs a transaction time with an income amount and a consumption amount, and
 * can travel through Java serialization. The amounts are doubles, so sums may show binary
 * rounding, such as 0.1 + 0.2 giving 0.30000000000000004.
 */
package com.brivevex.tutu.model.purse;

import java.io.Serializable;

/**
 * 消费回馈账单实体类
 */
public class BillConRet extends BillBase implements Serializable {

    private long     countDate;         //交易时间
    private double incomeAmount;  //收入金额
    private double consumeAmount; //消费金额

    public long getCountDate() {
        return countDate;
    }

    public void setCountDate(long countDate) {
        this.countDate = countDate;
    }

    public double getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(double incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public double getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(double consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

    /**
     * Delegates to Object, so the output shows the class name and hash, not the amounts.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
