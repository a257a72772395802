/*
 * Custom RongCloud message content that carries a coupon in one of two forms: a merchant's
 * Coupon2, or a user's CouponRecord that wraps one. isFromMerchant tells which form applies. The
 * message travels in two encodings. For the wire, encode and the byte[] constructor use UTF-8 JSON
 * bytes; for in-process hand-off, writeToParcel and the Parcel constructor use an Android Parcel.
 */
package com.brivevex.tutu.thirdparty.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.brivevex.tutu.utils.JsonUtils;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

@MessageTag(value = "tutu:CouponMessage", flag = 3)
public class CouponMessage extends MessageContent {
    // 是否从商家发出
    private boolean isFromMerchant;

    // 商家优惠劵
    private Coupon2 coupon;

    // 用户优惠劵
    private CouponRecord record;


    public CouponMessage() {
    }

    /**
     * Parses the bytes into a temporary instance and copies its three fields across. If the JSON
     * parser returns null, this object keeps its defaults of false and two nulls.
     */
    public CouponMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        CouponMessage message = JsonUtils.json2Object(jsonStr, CouponMessage.class);
        if (message != null) {
            setRecord(message.getRecord());
            setCoupon(message.getCoupon());
            setIsFromMerchant(message.getIsFromMerchant());
        }
    }

    public CouponMessage(Parcel in) {
        // Reads must follow writeToParcel's order: the merchant flag as one byte, then the coupon,
        // then the record.
        isFromMerchant = in.readByte() != 0;
        coupon = in.readParcelable(getClass().getClassLoader());
        record = in.readParcelable(getClass().getClassLoader());
    }


    public boolean getIsFromMerchant() {
        return isFromMerchant;
    }

    public void setIsFromMerchant(boolean isFromMerchant) {
        this.isFromMerchant = isFromMerchant;
    }

    public Coupon2 getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon2 coupon) {
        this.coupon = coupon;
    }

    public CouponRecord getRecord() {
        return record;
    }

    public void setRecord(CouponRecord record) {
        this.record = record;
    }

    @Override
    public byte[] encode() {
        // Any failure during serialization is logged, and null is returned instead of bytes.
        byte[] data = null;
        try {
            String jsonStr = JsonUtils.object2Json(this);
            data = jsonStr.getBytes("UTF-8");
        } catch (Exception je) {
            Log.e("JSONException", je.getMessage());
        }
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isFromMerchant ? 1 : 0));
        dest.writeParcelable(coupon, 0);
        dest.writeParcelable(record, 0);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public static final Parcelable.Creator<CouponMessage> CREATOR = new CouponMessageCreator();
}
