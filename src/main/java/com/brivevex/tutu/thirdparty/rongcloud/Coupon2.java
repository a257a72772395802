/*
 * Parcelable coupon payload with an id, an end time, a measure string, a name and an integer type;
 * CouponMessage and CouponRecord both embed it. Fields are written and read in one fixed order.
 * Adding a field therefore means changing writeToParcel and the Parcel constructor together.
 */
package com.brivevex.tutu.thirdparty.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

public class Coupon2 implements Parcelable{
    private long dmId;
    private long endTime;
    /**
     * Numeric amount stored as text; CouponMessageItemProvider parses it with Float.parseFloat.
     */
    private String measure;
    private String name;
    /**
     * CouponMessageItemProvider shows type 2 as a discount and any other type as a yuan amount.
     */
    private int type;

    public Coupon2() {
    }

    public Coupon2(Parcel in) {
        dmId = in.readLong();
        endTime = in.readLong();
        measure = in.readString();
        name = in.readString();
        type = in.readInt();
    }

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getMeasure() {
        return measure;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(dmId);
        dest.writeLong(endTime);
        dest.writeString(measure);
        dest.writeString(name);
        dest.writeInt(type);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public static Creator<Coupon2> CREATOR = new Coupon2Creator();
}
