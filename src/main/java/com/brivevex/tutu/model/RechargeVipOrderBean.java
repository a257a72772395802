/*
 * Serializable holder of a single long dmId, which stays 0 until set.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * The order created for a VIP recharge.
 */
public class RechargeVipOrderBean implements Serializable {

    private long dmId;

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }
}
