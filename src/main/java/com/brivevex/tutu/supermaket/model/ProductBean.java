/*
 * Holds one goods item for search and recommendation lists. init() reads the top-level fields
 * first. When "goodsInfo" holds object text, its price and picture then override them, so the
 * nested values take precedence.
 */
package com.brivevex.tutu.supermaket.model;

import android.text.TextUtils;

import com.brivevex.tutu.supermaket.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * A supermarket goods item as listed by search and "guess you like": id, name, picture and price.
 */
public class ProductBean extends BaseBean {

    private String goodsId;
    private String goodsName;
    /**
     * Either "picUrl" or "pic" from the top level, replaced by goodsInfo's picUrl when that is
     * non-empty.
     */
    private String picURL;
    private double price;

    public ProductBean() {
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPicURL() {
        return picURL;
    }

    public void setPicURL(String picURL) {
        this.picURL = picURL;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Search items carry name and goodsId at the top level; price and picture either at the top
     * level or inside the "goodsInfo" JSON text.
     */
    @Override
    protected void init(JSONObject jo) throws JSONException {
        setGoodsId(jo.optString("goodsId"));
        // Falls back to "name" only when "goodsName" is missing.
        setGoodsName(jo.optString("goodsName", jo.optString("name")));
        setPrice(jo.optDouble("price", 0));
        setPicURL(jo.optString("picUrl", jo.optString("pic")));
        // goodsInfo is JSON text inside the object. Only text starting with "{" is parsed.
        String goodsInfo = jo.optString("goodsInfo");
        if (!TextUtils.isEmpty(goodsInfo) && goodsInfo.startsWith("{")) {
            HashMap<String, String> map = JsonUtil.resolvingJsonObject(goodsInfo);
            // With a top-level price of 12.5 and goodsInfo {"price":"9.9"}, the price becomes 9.9.
            // An empty value keeps 12.5.
            if (!TextUtils.isEmpty(map.get("price"))) {
                try {
                    // A non-numeric price such as "abc" throws NumberFormatException. It is caught
                    // so the top-level price stays.
                    setPrice(Double.valueOf(map.get("price")));
                } catch (NumberFormatException e) {
                    // price keeps the top-level value
                }
            }
            if (!TextUtils.isEmpty(map.get("picUrl"))) {
                setPicURL(map.get("picUrl"));
            }
        }
    }
}
