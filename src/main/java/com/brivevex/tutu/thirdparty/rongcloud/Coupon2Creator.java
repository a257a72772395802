/*
 * The Parcelable.Creator that Android calls to read Coupon2 objects back from a Parcel; it holds
 * no state, so one instance serves every read.
 */
package com.brivevex.tutu.thirdparty.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Coupon2 through its Parcel constructor. newArray returns an array of nulls.
 */
final class Coupon2Creator implements Parcelable.Creator<Coupon2> {
    @Override
    public Coupon2 createFromParcel(Parcel source) {
        return new Coupon2(source);
    }

    @Override
    public Coupon2[] newArray(int size) {
        return new Coupon2[size];
    }
}
