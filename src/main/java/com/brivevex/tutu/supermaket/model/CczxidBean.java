/*
 * Holds the storage centre returned for a location, filled by init() from one JSON object. The
 * position, delivery radius and minimum amount can be compared with the user's location and order
 * total.
 */
package com.brivevex.tutu.supermaket.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 仓储中心 (storage/delivery centre) that serves the user's location: its id, position, delivery
 * radius in km and the minimum order amount.
 */
public class CczxidBean extends BaseBean {

    private String cczxID;
    private double latitude;
    private double longitude;
    /**
     * 配送半径, km
     */
    private float distributionRadius;
    /**
     * 起送价, yuan
     */
    private int minimumMoney;

    public String getCczxID() {
        return cczxID;
    }

    public void setCczxID(String cczxID) {
        this.cczxID = cczxID;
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

    public float getDistributionRadius() {
        return distributionRadius;
    }

    public void setDistributionRadius(float distributionRadius) {
        this.distributionRadius = distributionRadius;
    }

    public int getMinimumMoney() {
        return minimumMoney;
    }

    public void setMinimumMoney(int minimumMoney) {
        this.minimumMoney = minimumMoney;
    }

    @Override
    protected void init(JSONObject jo) throws JSONException {
        // Accepts either spelling of the id key, and "cczxID" wins when both are present. If
        // neither is present the id is the empty string, not null.
        setCczxID(jo.optString("cczxID", jo.optString("cczxId")));
        setLatitude(jo.optDouble("latitude", 0));
        setLongitude(jo.optDouble("longitude", 0));
        // Missing values become 0. The radius is narrowed from double to float.
        setDistributionRadius((float) jo.optDouble("distributionRadius", 0));
        // optInt converts a fractional amount by dropping its fraction, so 19.9 becomes 19. A
        // missing field gives 0.
        setMinimumMoney(jo.optInt("minimumMoney"));
    }
}
