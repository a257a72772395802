/*
 * Holds one option of a product specification. Options form a tree: init() reads the option and,
 * when "skuPro" holds an object, parses it through setObject into the next level. Picking an
 * option per level walks down until toSelectbean is null. That leaf's skuId and price identify the
 * SKU.
 */
package com.brivevex.tutu.supermaket.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One option of a product specification (e.g. a colour or a size) and the SKU it leads to.
 */
public class ProDetailsBean extends BaseBean {

    private String name;
    private double price;
    /**
     * "0" when the JSON has no skuId, as set in init. Options above the last level usually carry
     * no SKU.
     */
    private String skuId;
    /**
     * false when the option cannot be chosen (no stock)
     */
    private boolean status = true;
    private boolean isSelected = false;
    /**
     * The next specification level reached through this option; null on the last level, where
     * skuId and price name the SKU.
     */
    private ShowSelectBean toSelectbean;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public ShowSelectBean getToSelectbean() {
        return toSelectbean;
    }

    public void setToSelectbean(ShowSelectBean toSelectbean) {
        this.toSelectbean = toSelectbean;
    }

    @Override
    protected void init(JSONObject jo) throws JSONException {
        setName(jo.optString("name"));
        setPrice(jo.optDouble("price", 0));
        // Default "0" instead of "", so a missing SKU still reads as an id.
        setSkuId(jo.optString("skuId", "0"));
        // Without a status key the option counts as available.
        setStatus(jo.optBoolean("status", true));
        // the sub-level has the same shape as the product's top-level "skuPro"
        String next = jo.optString("skuPro");
        if (!TextUtils.isEmpty(next) && next.startsWith("{")) {
            // setObject returns null on any parse error. This option then looks like a last level,
            // and the failure is only logged.
            setToSelectbean((ShowSelectBean) setObject(ShowSelectBean.class, next));
        }
    }
}
