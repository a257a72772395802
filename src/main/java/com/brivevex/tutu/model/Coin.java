/*
 * Serializable points bill entry with plain accessors; copyBill maps it onto a BillDayDetail, and
 * that is the only place the class builds another object.
 */
package com.brivevex.tutu.model;

import com.brivevex.tutu.model.purse.BillDayDetail;
import java.io.Serializable;

/**
 * A points (积分) bill entry. copyBill() turns it into a BillDayDetail so the day bill list can
 * show it like other bills.
 */
public class Coin implements Serializable {

    private int billType;
    private double gloadNum;// 积分数
    private String objnum;// 关联单号
    private String typeMes;// 类型说明
    private long crtime;
    private String month;// 所属月份

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public double getGloadNum() {
        return gloadNum;
    }

    public void setGloadNum(double gloadNum) {
        this.gloadNum = gloadNum;
    }

    public String getObjnum() {
        return objnum;
    }

    public void setObjnum(String objnum) {
        this.objnum = objnum;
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

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * The same entry as a day bill row: amount, time, number and type text carried over.
     */
    public BillDayDetail copyBill() {
        // Builds a new object on each call, so editing the copy leaves this entry unchanged.
        BillDayDetail detail = new BillDayDetail();
        // gloadNum becomes the amount unchanged; billType and month are not copied.
        detail.setAmount(gloadNum);
        detail.setCreateOn(crtime);
        detail.setOrderId(objnum);
        // The same objnum fills both the order id and the sale order id, so either field yields
        // the same number.
        detail.setSaleOrdersId(objnum);
        // typeMes fills all three text fields, so whichever one a list reads shows the same text.
        detail.setType(typeMes);
        detail.setTypeStr(typeMes);
        detail.setTextStr(typeMes);
        return detail;
    }
}
