/*
 * Bean for one selectable balance: a title, an amount and an int selection flag.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * A wallet balance the user can pay with. isSelected is 1 for the chosen one.
 */
public class WalletPayMethod implements Serializable {

    private String title;
    private double value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    private int isSelected;

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Only exactly 1 counts as chosen; the default 0 and any other number read as unchecked. There
     * is no getter for the raw int, so readers see only this boolean.
     */
    public boolean ischecked() {
        return isSelected == 1;
    }
}
