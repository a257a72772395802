/*
 * A flat holder for one delivery address with plain accessors and no checks: every setter stores
 * its argument unchanged and every getter returns it. The server fields and the two client-side
 * range fields live side by side, so one object carries both.
 */
package com.brivevex.tutu.supermaket.model;

import java.io.Serializable;

/**
 * A delivery address of the user (超市收货地址). Parsed by fastjson as a plain list, so it does not
 * extend BaseBean. isOut/outMsg are set on the client by the delivery range check.
 */
public class AddressBean implements Serializable {

    /**
     * Id of the address; it stays 0 when the answer leaves it out.
     */
    private long dmId;
    private String name;
    private String phone;
    /**
     * 0 男, 1 女
     */
    private int sex;
    /**
     * Nothing here joins address and houseNumber; each getter returns only its own part.
     */
    private String address;
    private String houseNumber;
    /**
     * 身份证号
     */
    private String pno;
    /**
     * 0 when the address has no coordinates (old address data)
     */
    private double latitude;
    /**
     * Like latitude, this is 0 when absent, so check both together before using the point.
     */
    private double longitude;
    private boolean isDefault;
    /**
     * Outside the delivery range of the storage centre, or unusable; outMsg says why.
     */
    private boolean isOut;
    /**
     * Only meaningful while isOut is true; nothing here clears it when isOut goes back to false.
     */
    private String outMsg;

    public AddressBean() {
    }

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    /**
     * No range check, so values other than 0 and 1 are stored as given.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getPno() {
        return pno;
    }

    public void setPno(String pno) {
        this.pno = pno;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isOut() {
        return isOut;
    }

    /**
     * Setting isOut does not touch outMsg, so set both together to keep them consistent.
     */
    public void setIsOut(boolean isOut) {
        this.isOut = isOut;
    }

    public String getOutMsg() {
        return outMsg;
    }

    public void setOutMsg(String outMsg) {
        this.outMsg = outMsg;
    }
}
