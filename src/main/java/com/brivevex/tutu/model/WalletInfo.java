/*
 * Serializable holder of four double totals, each set and read independently, with nothing derived
 * from another. UserPurseInfo has fields with the same names, but nothing here copies values
 * between the two classes.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

public class WalletInfo implements Serializable
{
    /**
     * These are binary doubles like the purse totals, so decimal amounts are approximated, not
     * held exactly.
     */
    private double goldTotalAmount;
    private double runSubTotalAmount;
    private double reimburseTotalAmount;
    private double cashBackTotalAmount;

    public double getGoldTotalAmount()
    {
        return goldTotalAmount;
    }

    public void setGoldTotalAmount(double goldTotalAmount)
    {
        this.goldTotalAmount = goldTotalAmount;
    }

    public double getRunSubTotalAmount()
    {
        return runSubTotalAmount;
    }

    public void setRunSubTotalAmount(double runSubTotalAmount)
    {
        this.runSubTotalAmount = runSubTotalAmount;
    }

    public double getReimburseTotalAmount()
    {
        return reimburseTotalAmount;
    }

    public void setReimburseTotalAmount(double reimburseTotalAmount)
    {
        this.reimburseTotalAmount = reimburseTotalAmount;
    }

    public double getCashBackTotalAmount()
    {
        return cashBackTotalAmount;
    }

    public void setCashBackTotalAmount(double cashBackTotalAmount)
    {
        this.cashBackTotalAmount = cashBackTotalAmount;
    }

    @Override
    public String toString()
    {
        // Object.toString prints the class name, '@' and a hex hash code, so logging an instance
        // shows none of the four totals.
        return super.toString();
    }


}
