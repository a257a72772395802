/*
 * Parcelable factory that Android uses to rebuild CouponMessage objects. Single objects go through
 * the Parcel constructor, and arrays are plain allocations.
 */
package com.brivevex.tutu.thirdparty.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

final class CouponMessageCreator implements Parcelable.Creator<CouponMessage> {
        @Override
        public CouponMessage createFromParcel(Parcel source) {
            return new CouponMessage(source);
        }

        @Override
        public CouponMessage[] newArray(int size) {
            return new CouponMessage[size];
        }
    }
