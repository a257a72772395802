/*
 * The Parcelable.Creator that Android uses to turn parceled data back into CouponRecord objects;
 * it holds no state, so one instance can be shared.
 */
package com.brivevex.tutu.thirdparty.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a CouponRecord through its Parcel constructor. newArray returns an array of nulls.
 */
final class CouponRecordCreator implements Parcelable.Creator<CouponRecord> {
    @Override
    public CouponRecord createFromParcel(Parcel source) {
        return new CouponRecord(source);
    }

    @Override
    public CouponRecord[] newArray(int size) {
        return new CouponRecord[size];
    }
}
