/*
 * A phone number choice filled from JSON by init, plus a local ischecked flag that init never
 * touches. A list can therefore mark the picked row without changing the parsed data.
 */
package com.brivevex.tutu.phonecharge.ui.bean;

import com.brivevex.tutu.supermaket.model.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可购买的手机号码 (v1.0/virtualGoods/loadGoodsList): the number, its price, the least monthly
 * consumption of its plan and the plan description (JSON with "key"/"value" lists joined by
 * "#####"). ischecked is only local list state. Travels inside ResMobileBeOrderObj as a
 * Serializable.
 */
public class NumberPhoneBean extends BaseBean {

    private long dmId;
    private String phoneNumber;
    private double price;
    private String leastConsume;// 最低消费(元/月)
    private String description;
    /**
     * Not set by init, so a freshly parsed bean always starts unchecked.
     */
    private boolean ischecked;

    public NumberPhoneBean() {
    }

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getLeastConsume() {
        return leastConsume;
    }

    public void setLeastConsume(String leastConsume) {
        this.leastConsume = leastConsume;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean ischecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    @Override
    protected void init(JSONObject jo) throws JSONException {
        // optLong gives 0 for a missing or non-numeric dmId, so 0 marks an id that did not parse.
        setDmId(jo.optLong("dmId"));
        setPhoneNumber(jo.optString("phoneNumber"));
        // The explicit fallback of 0 replaces optDouble's NaN default, so a missing price never
        // shows as NaN.
        setPrice(jo.optDouble("price", 0));
        // Kept as text, so a value such as "58" is shown as received without number formatting.
        setLeastConsume(jo.optString("leastConsume"));
        // Only stored here; splitting it into its key and value lists is left to whoever reads it.
        setDescription(jo.optString("description"));
    }
}
