/*
 * Serializable holder of a sub category id and name plus a selection flag. The flag is an ordinary
 * field that starts false and is serialized with the object.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * A sub category shown in the category screen's drop-down list. isSelected is only local list
 * state (the highlighted row).
 */
public class MainNextCatergory implements Serializable {

    private long dmId;
    private String name;
    private boolean isSelected;

    public MainNextCatergory() {
    }

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Setting one row does not clear the others. The list owner must reset the previously selected
     * row itself.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
