/*
 * Serializable holder for a category's id, name, list position and a selection flag. Callers set
 * the fields through the setters and read them back; no logic or checks sit between them.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * A goods category of a store's goods list. position is the index in the list, -1 for the
 * trailing "..." placeholder; selected is local UI state.
 */
public class GoodsCategory implements Serializable {

    private long dmId;
    private String categoryName;
    private int position;

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * This is an ordinary non-transient field, so the selection state travels with any serialized
     * copy of the object. The setter name keeps the "Is" prefix.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
