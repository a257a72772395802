/*
 * Describes one subsidy option in a Serializable bean. The key, name, amounts and notes come from
 * the response, while selected is toggled on the client to mark the chosen rule. The boolean
 * getter is named getSelected rather than isSelected.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * A subsidy (deduction) rule offered when paying an order; selected is local UI state.
 */
public class SubsidyRuleObj implements Serializable {

    private String constantKey;
    private String constantName;
    /**
     * A double, so the amount carries binary rounding; it is 0.0 when absent.
     */
    private double deductionPrice;
    /**
     * Kept separate from deductionPrice; nothing here relates the two or limits the range of
     * either.
     */
    private double discountPercent;
    private String notes;// 说明
    /**
     * Defaults to false and only setSelected changes it. It is not transient, so it is serialized
     * along with the other fields.
     */
    private boolean selected;

    public String getConstantKey() {
        return constantKey;
    }

    public void setConstantKey(String constantKey) {
        this.constantKey = constantKey;
    }

    public String getConstantName() {
        return constantName;
    }

    public void setConstantName(String constantName) {
        this.constantName = constantName;
    }

    public double getDeductionPrice() {
        return deductionPrice;
    }

    public void setDeductionPrice(double deductionPrice) {
        this.deductionPrice = deductionPrice;
    }

    public double getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(double discountPercent) {
        this.discountPercent = discountPercent;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
