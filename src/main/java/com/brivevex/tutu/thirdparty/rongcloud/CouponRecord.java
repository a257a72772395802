/*
 * Parcelable user coupon record holding an id, a use status, a coupon code and a nested Coupon2;
 * CouponMessage carries it for messages not sent by a merchant. Its parcel order differs from the
 * field order: coupon, then code, then id, then status. The Parcel constructor must read in
 * exactly that order.
 */
package com.brivevex.tutu.thirdparty.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠劵记录实体
 */
public class CouponRecord implements Parcelable {
    private long dmId;
    private int useStatus;
    private String couponCode;
    private Coupon2 coupon;


    public CouponRecord() {
    }

    public CouponRecord(Parcel in) {
        // A null coupon written by writeParcelable reads back as null, and
        // CouponMessageItemProvider treats that as an invalid message and deletes it.
        coupon = in.readParcelable(getClass().getClassLoader());
        couponCode = in.readString();
        dmId = in.readLong();
        useStatus = in.readInt();
    }


    public Coupon2 getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon2 coupon) {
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

    public int getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(coupon, 0);
        dest.writeString(couponCode);
        dest.writeLong(dmId);
        dest.writeInt(useStatus);
    }

    @Override
    public String toString() {
        return super.toString();
    }


    public static Creator<CouponRecord> CREATOR = new CouponRecordCreator();
}
