/*
 * Serializable pair of float month totals, set and read through plain accessors.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * Month summary of the share benefit bill: what was earned and what is still frozen (yuan).
 */
public class BillMonth implements Serializable {

    private float countEarn;
    /**
     * Both totals default to 0 when unset, so a missing summary reads as zero earned and zero
     * frozen.
     */
    private float countForzen;

    public BillMonth() {
    }

    public float getCountEarn() {
        return countEarn;
    }

    public void setCountEarn(float countEarn) {
        this.countEarn = countEarn;
    }

    public float getCountForzen() {
        return countForzen;
    }

    public void setCountForzen(float countForzen) {
        this.countForzen = countForzen;
    }
}
