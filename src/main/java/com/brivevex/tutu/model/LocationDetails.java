/*
 * Mutable, serializable record of a position. Coordinates and the full address are public fields.
 * The split address parts and the failure message are private fields with accessors. Callers fill
 * it by setters or by direct assignment and read it back either way. Nothing is derived or
 * validated here, so an unset coordinate reads 0.0 and an unset string reads null.
 */
package com.brivevex.tutu.model;

import java.io.Serializable;

/**
 * A located or picked position with its address parts. errorMessage is set (and the rest left
 * empty) when locating failed. latitude, longitude and addrStr are also read directly. Passed in
 * Intents ("locationResult") and cached, so it is Serializable.
 */
public class LocationDetails implements Serializable {

    /**
     * Both coordinates default to 0.0, which looks the same as a real fix at 0,0. Test
     * errorMessage, not these values, to tell a failed lookup apart.
     */
    public double latitude;// 纬度
    public double longitude;// 经度
    /**
     * Stored independently of the split parts below. Setting province or city does not rebuild
     * this string, and setting it does not fill them.
     */
    public String addrStr;// 完整地址
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNumber;
    private String aoiName;// 兴趣面名称，为空时用POI名称
    private String detailAddress;// 用户补充的详细地址
    private String errorMessage;// 定位失败原因，成功时为null

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * These accessors read and write the same public fields that direct access uses, so both
     * styles always see the same value.
     */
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

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    @Override
    public String toString() {
        // Concatenation prints any unset string as the text null inside quotes. For example, an
        // unset city gives city='null'. Every field is included, errorMessage too.
        return "LocationDetails{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", addrStr='" + addrStr + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", street='" + street + '\'' +
                ", streetNumber='" + streetNumber + '\'' +
                ", aoiName='" + aoiName + '\'' +
                ", detailAddress='" + detailAddress + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
