/*
 * Serializable record of one coupon held by a user, made of the Coupon and User it links, its code
 * and id, the times it was obtained and used, and two separate use flags. Every accessor is a
 * plain get or set with no checks.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

public class UserCoupon implements Serializable {

    private Coupon coupon;
    private String couponCode;
    private long dmId;
    private long haveTime;
    private long useTime;
    /**
     * useState and useStatus are separate fields with separate accessors, and nothing here keeps
     * them in step; setting one leaves the other unchanged.
     */
    private int useState;
    private int useStatus;
    private User user;

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public int getUseState() {
        return useState;
    }

    public void setUseState(int useState) {
        this.useState = useState;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    public long getHaveTime() {
        return haveTime;
    }

    public void setHaveTime(long haveTime) {
        this.haveTime = haveTime;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public long getUseTime(){
        return useTime;
    }

    public void setUseTime(long useTime){
        this.useTime = useTime;
    }

    @Override
    public String toString() {
        // Prints the coupon and user through their own toString. A null reference prints as
        // "null".
        return "UserCoupon{" +
                "coupon=" + coupon +
                ", couponCode='" + couponCode + '\'' +
                ", dmId=" + dmId +
                ", useStatus=" + useStatus +
                ", useState=" + useState +
                ", haveTime=" + haveTime +
                ", useTime=" + useTime +
                ", user=" + user +
                '}';
    }
}
