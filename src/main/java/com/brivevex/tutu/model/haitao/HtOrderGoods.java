/*
 * Holds one goods line of an overseas order and moves it between Android components, either as a
 * Parcelable or through Java serialization. The Parcel constructor and writeToParcel must handle
 * the fourteen fields in the same order and with the same types. CREATOR gives the platform that
 * constructor so it can rebuild objects. Two objects count as equal when their goodsId matches;
 * otherwise only the same instance is equal.
 */
package com.brivevex.tutu.model.haitao;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Discription: 海淘 订单商品实体<p/>
 */
public class HtOrderGoods implements Parcelable, Serializable {

    private int status;
    private double countMoney;
    private long dmId;
    private long goodsId;
    private String goodsName;
    private int goodsNum;
    private int payIntegral;
    private double goodsTotalPrice;
    private double realPrice;
    private int returnType;
    private double saleMoney;
    private int sendType;
    private double supMoney;
    private String mainPicture;

    public double getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(double realPrice) {
        this.realPrice = realPrice;
    }

    /**
     * Numbers start at zero and strings at null until the setters fill them.
     */
    public HtOrderGoods() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. If one slot is out of line,
     * every later field is read from the wrong position and gets the wrong type.
     */
    public HtOrderGoods(Parcel in) {
        status = in.readInt();
        countMoney = in.readDouble();
        dmId = in.readLong();
        goodsId = in.readLong();
        goodsName = in.readString();
        goodsNum = in.readInt();
        payIntegral = in.readInt();
        goodsTotalPrice = in.readDouble();
        realPrice = in.readDouble();
        returnType = in.readInt();
        saleMoney = in.readDouble();
        sendType = in.readInt();
        supMoney = in.readDouble();
        mainPicture = in.readString();
    }

    public int getPayIntegral() {
        return payIntegral;
    }

    public void setPayIntegral(int payIntegral) {
        this.payIntegral = payIntegral;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getCountMoney() {
        return countMoney;
    }

    public void setCountMoney(double countMoney) {
        this.countMoney = countMoney;
    }

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    /**
     * Adds to the current count instead of replacing it: with goodsNum 2, setGoodsNum(3) leaves 5.
     * setNumber assigns the value outright.
     */
    @Deprecated
    public void setGoodsNum(int goodsNum) {
        this.goodsNum += goodsNum;

    }

    /**
     * Overwrites goodsNum: with goodsNum 2, setNumber(3) leaves 3.
     */
    public void setNumber(int number) {
        this.goodsNum = number;
    }

    public double getGoodsTotalPrice() {
        return goodsTotalPrice;
    }

    public void setGoodsTotalPrice(double goodsTotalPrice) {
        this.goodsTotalPrice = goodsTotalPrice;
    }

    public int getReturnType() {
        return returnType;
    }

    public void setReturnType(int returnType) {
        this.returnType = returnType;
    }

    public double getSaleMoney() {
        return saleMoney;
    }

    public void setSaleMoney(double saleMoney) {
        this.saleMoney = saleMoney;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public double getSupMoney() {
        return supMoney;
    }

    public void setSupMoney(double supMoney) {
        this.supMoney = supMoney;
    }

    public String getMainPicture() {
        return mainPicture;
    }

    public void setMainPicture(String mainPicture) {
        this.mainPicture = mainPicture;
    }

    /**
     * Returns Object's default class-and-hash text, not the field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Any HtOrderGoods with the same goodsId matches, so list lookups such as contains treat two
     * lines of the same goods as one. Other objects, and null, fall through to reference identity,
     * which yields false for null.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof HtOrderGoods) {
            HtOrderGoods goods = (HtOrderGoods) o;
            if(this.goodsId == goods.getGoodsId()) {
                return true;
            }
        }
        return super.equals(o);
    }

    /**
     * Returns zero because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the contract for the Parcel constructor. A new field must be added at
     * the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeDouble(countMoney);
        dest.writeLong(dmId);
        dest.writeLong(goodsId);
        dest.writeString(goodsName);
        dest.writeInt(goodsNum);
        dest.writeInt(payIntegral);
        dest.writeDouble(goodsTotalPrice);
        dest.writeDouble(realPrice);
        dest.writeInt(returnType);
        dest.writeDouble(saleMoney);
        dest.writeInt(sendType);
        dest.writeDouble(supMoney);
        dest.writeString(mainPicture);
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel. newArray
     * supplies typed arrays of the requested size.
     */
    public static final Creator<HtOrderGoods> CREATOR = new Creator<HtOrderGoods>() {
        @Override
        public HtOrderGoods createFromParcel(Parcel source) {
            return new HtOrderGoods(source);
        }

        @Override
        public HtOrderGoods[] newArray(int size) {
            return new HtOrderGoods[size];
        }
    };
}
