/*
 * Serializable wallet log entry with a no-argument constructor and plain accessors; every value
 * passes through unchanged, and nothing here enforces the billType range or the meaning of the
 * time fields.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * One wallet log entry. billType 1 is income, 2 an expense and 3 frozen income (unfrozen at
 * unfreezeTime); times are in milliseconds. Passed to the detail screen as a Serializable.
 */
public class Bill implements Serializable {

    /**
     * A primitive int, so an entry whose type was never set reads 0, which is none of 1, 2 or 3.
     */
    private int billType;
    /**
     * A float amount, so a value such as 0.1 is stored only approximately; keep that in mind when
     * comparing or summing amounts.
     */
    private float money;
    private String objNum;// 交易单号
    private String typeMes;// 交易类型说明
    private long crtime;
    /**
     * Because this is a primitive long, an entry that never sets it reads 0 and so counts as not
     * frozen.
     */
    private long unfreezeTime;// 解冻时间, 0 when not frozen

    public Bill() {
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public String getObjNum() {
        return objNum;
    }

    public void setObjNum(String objNum) {
        this.objNum = objNum;
    }

    public String getTypeMes() {
        return typeMes;
    }

    public void setTypeMes(String typeMes) {
        this.typeMes = typeMes;
    }

    public long getCrtime() {
        return crtime;
    }

    public void setCrtime(long crtime) {
        this.crtime = crtime;
    }

    public long getUnfreezeTime() {
        return unfreezeTime;
    }

    public void setUnfreezeTime(long unfreezeTime) {
        this.unfreezeTime = unfreezeTime;
    }
}
