/*
 * One review tag with how often it was used, plus a local selected flag for the filter row.
 */
package com.brivevex.tutu.model.response;

import java.io.Serializable;

/**
 * 点评标签及其数量; isSelected marks the tag chosen as filter.
 */
public class ResGetTagCountObj implements Serializable {

    private String label;
    private int count;
    private boolean isSelected;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Named getIsSelected rather than isSelected, so bean-style tools see the property as
     * isSelected, matching the setter.
     */
    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
