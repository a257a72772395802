/*
 * Serializable bill record for procurement, return and refund totals. It carries a timestamp plus
 * balance, spending, income and withdrawal amounts as plain fields. Nothing here derives
 * balanceAmount from the other amounts; it holds whatever the setter or deserialization supplied.
 */
package com.brivevex.tutu.model.purse;

import java.io.Serializable;

/**
 * 采购退返账单
 */
public class BillProRetRef extends BillBase implements Serializable {

    /**
     * This value is not checked against income minus consumption minus withdrawal. With income
     * 100, consumption 30 and withdrawal 20, it need not be 50.
     */
    private double balanceAmount; // 结余
    private double consumeAmount; // 支出
    private long   countDate;     // 交易时间
    private double incomeAmount;  // 收入
    private double withdrawAmount;//提现

    public double getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(double balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public double getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(double consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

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

    public double getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setWithdrawAmount(double withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }
}
