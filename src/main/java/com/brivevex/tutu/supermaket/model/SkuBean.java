/*
 * Plain holder for one SKU of a product: its ids, price, stock and the value strings describing
 * which spec options it stands for. init copies each field from a JSON object, and
 * ProductDetailBean reads price, skuValueStr and skuId from the result.
 */
package com.brivevex.tutu.supermaket.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuBean extends BaseBean {

    private int dmId;
    private long goodsId;
    private double price;
    private long skuId;
    private String skuValueIdStr;
    private String skuValueStr;
    private int stockQuantity;

    public int getDmId() {
        return dmId;
    }

    public void setDmId(int dmId) {
        this.dmId = dmId;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public String getSkuValueIdStr() {
        return skuValueIdStr;
    }

    public void setSkuValueIdStr(String skuValueIdStr) {
        this.skuValueIdStr = skuValueIdStr;
    }

    public String getSkuValueStr() {
        return skuValueStr;
    }

    public void setSkuValueStr(String skuValueStr) {
        this.skuValueStr = skuValueStr;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    /**
     * Missing numeric keys become 0 except price, which becomes NaN through optDouble; missing
     * strings become empty. skuId is kept as a long and is turned into text by ProductDetailBean.
     */
    @Override
    protected void init(JSONObject jo) throws JSONException {
        setDmId(jo.optInt("dmId"));
        setGoodsId(jo.optLong("goodsId"));
        setPrice(jo.optDouble("price"));
        setSkuId(jo.optLong("skuId"));
        setSkuValueIdStr(jo.optString("skuValueIdStr"));
        setSkuValueStr(jo.optString("skuValueStr"));
        setStockQuantity(jo.optInt("stockQuantity"));
    }
}
