/*
 * Adapts a liked-product JSON object into a ProductBean: name and goodsId are copied directly,
 * while price and picture URL come from the goodsInfo text, which JsonUtil turns into a string
 * map.
 */
package com.brivevex.tutu.supermaket.model;

import android.text.TextUtils;

import com.brivevex.tutu.supermaket.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductLikeBean extends BaseBean {
    /**
     * Created eagerly so init can fill it without a null check.
     */
    private ProductBean b = new ProductBean();

    public ProductBean getB() {
        return b;
    }

    public void setB(ProductBean b) {
        this.b = b;
    }
    @Override
    protected void init(JSONObject jo) throws JSONException {
        b.setGoodsName(jo.optString("name"));
        b.setGoodsId(jo.optString("goodsId"));
        if (!TextUtils.isEmpty(jo.optString("goodsInfo"))){
           // Double.valueOf needs the map to hold a numeric price; a missing or non-numeric value
           // throws out of init.
           HashMap<String,String > map= JsonUtil.resolvingJsonObject(jo.optString("goodsInfo"));
            b.setPrice(Double.valueOf(map.get("price")));
            b.setPicURL(map.get("picUrl"));
        }

    }



}
