/*
 * Pairs a label with an int code for one filter option; both are set through setters.
 */
package com.brivevex.tutu.model.purse;

import java.io.Serializable;

/**
 * A second-level bill type shown in the day bill filter.
 */
public class BillDaySecondType implements Serializable {

    /**
     * The label shown to the user; the value below, not this text, identifies the filter.
     */
    private String text;
    // The type code sent with the day bill request for this filter.
    private int value;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
