/*
 * Serializable set of account fields, each with a plain getter and setter and no derived values.
 * The fields are account, authen, region, nickname, head image, signat and ctrime.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * Account info returned by the profile endpoint; copied into the cached User.
 */
public class MyUser implements Serializable {

    private String account;
    /**
     * Kept as an int, not a boolean; this class gives its values no fixed meaning.
     */
    private int authen;
    private String region;
    private String nickname;
    /**
     * Stored as given, with no check that it is a usable URL.
     */
    private String headImg;
    private String signat;
    /**
     * A long that stays 0 until set; no unit conversion happens here.
     */
    private long ctrime;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getAuthen() {
        return authen;
    }

    public void setAuthen(int authen) {
        this.authen = authen;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getSignat() {
        return signat;
    }

    public void setSignat(String signat) {
        this.signat = signat;
    }

    public long getCtrime() {
        return ctrime;
    }

    public void setCtrime(long ctrime) {
        this.ctrime = ctrime;
    }
}
