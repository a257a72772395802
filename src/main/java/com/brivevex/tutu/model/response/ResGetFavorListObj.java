/*
 * One entry of the user's favourite store list as sent by the server, kept in a flat holder whose
 * getters return exactly what was set.
 */
package com.brivevex.tutu.model.response;

import java.io.Serializable;

/**
 * 用户收藏的店铺
 */
public class ResGetFavorListObj implements Serializable {

    /**
     * Primitive ids default to 0 when the answer leaves them out, so a 0 here can mean the field
     * was absent.
     */
    private long dmId;//商家 (用户) id
    private long storeId;//店铺id, used to cancel the favourite
    private String nickname;//店铺名称
    private String headimg;//店铺头像
    /**
     * A float, so a rating such as 4.5 keeps its fraction; it is 0 when absent.
     */
    private float rating;//评分
    /**
     * A long stored and returned as received; nothing here fixes its unit or formats it.
     */
    private long date;//收藏时间

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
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

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
