/*
 * Serializable client record read and written only through plain accessors; the primitives start
 * at 0 and the strings at null until set, and nothing here checks the credit range.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * A client (customer) of the signed-in user, as listed under "my clients".
 */
public class ClientInfo implements Serializable {

    private long dmId;
    private String nickname;
    private String headimg;
    /**
     * Kept as a String, so leading zeros and any formatting in the number are preserved.
     */
    private String mphonenum;
    /**
     * Stored as the raw number; a value outside the three listed ones passes through unchanged.
     */
    private int credit;// 100/200/300 信用等级
    private long ctrime;// 注册时间
    /**
     * An unconstrained int to which this class gives no meaning; an unset type reads 0.
     */
    private int userType;

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getMphonenum() {
        return mphonenum;
    }

    public void setMphonenum(String mphonenum) {
        this.mphonenum = mphonenum;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public long getCtrime() {
        return ctrime;
    }

    public void setCtrime(long ctrime) {
        this.ctrime = ctrime;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
