/*
 * Serializable coupon record whose fields are set and read only through plain accessors; the issue
 * and claim counters and the two flags are stored as given, and nothing here derives one from
 * another or checks them against each other.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * A seller's coupon. type is the CouponType ordinal; measure is the amount or discount as text.
 * selected is local UI state of the payment screen.
 */
public class Coupon implements Serializable {

    private long dmId;
    private String name;
    /**
     * A plain int that nothing here checks against the valid ordinals, so a coupon with no type
     * set reads 0.
     */
    private int type;
    /**
     * Kept as text so that one field can hold either an amount or a discount; callers must
     * interpret it according to type.
     */
    private String measure;// 面额或折扣
    private String rulesString;// 使用规则
    private String explainTxt;
    /**
     * The getter returns the array itself, so changes to its elements are seen by everything that
     * holds this coupon.
     */
    private String[] notes;// 使用须知
    private long startTime;
    private long endTime;
    /**
     * The counts are independent ints; nothing here keeps pullNum within creatNum or userPullNum
     * within astrictNum.
     */
    private int creatNum;// 发放总数
    private int pullNum;// 已领取数
    private int astrictNum;// 每人限领
    private int userPullNum;// 当前用户已领数
    private User user;// 发券商家
    /**
     * A newly built coupon starts with this false, and it changes only through setSelected.
     */
    private boolean selected;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMeasure() {
        return measure;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public String getRulesString() {
        return rulesString;
    }

    public void setRulesString(String rulesString) {
        this.rulesString = rulesString;
    }

    public String getExplainTxt() {
        return explainTxt;
    }

    public void setExplainTxt(String explainTxt) {
        this.explainTxt = explainTxt;
    }

    public String[] getNotes() {
        return notes;
    }

    public void setNotes(String[] notes) {
        this.notes = notes;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getCreatNum() {
        return creatNum;
    }

    public void setCreatNum(int creatNum) {
        this.creatNum = creatNum;
    }

    public int getPullNum() {
        return pullNum;
    }

    public void setPullNum(int pullNum) {
        this.pullNum = pullNum;
    }

    public int getAstrictNum() {
        return astrictNum;
    }

    public void setAstrictNum(int astrictNum) {
        this.astrictNum = astrictNum;
    }

    public int getUserPullNum() {
        return userPullNum;
    }

    public void setUserPullNum(int userPullNum) {
        this.userPullNum = userPullNum;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The getter is named getSelected rather than isSelected, unlike isFailure below, and callers
     * must use that name.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Although it is declared after the accessors, it behaves like any other field and stays false
     * until setFailure is called.
     */
    private boolean failure;// 是否已失效

    public boolean isFailure() {
        return failure;
    }

    public void setFailure(boolean failure) {
        this.failure = failure;
    }
}
