/*
 * Holds one row of the local cart. copy(ProductDetailBean) fills the goods fields from a product
 * detail. The cart screen sets the buy count and the flags. CartBean.copy sums buyCount over all
 * rows when no total count was given, and sends the rows list itself in the order request.
 */
package com.brivevex.tutu.supermaket.model;

import java.io.Serializable;

/**
 * One goods row of the local supermarket cart (stored by DbUtils): the goods and sku, how many
 * are bought, and the row state shown in the cart list.
 */
public class SubCartBean implements Serializable {

    /**
     * A numeric id, unlike ProductBean's text goodsId.
     */
    private long goodsId;
    private String skuId;
    private String supplierId;
    private String name;
    private String pic;
    private double price;
    /**
     * 规格, e.g. "已选：500g"
     */
    private String goodsSpec;
    /**
     * Units of this row. CartBean.copy adds these up, so rows with 2 and 3 give a count of "5".
     */
    private int buyCount;
    /**
     * 已失效 (no stock / off shelf); unUsedMg says why
     */
    private boolean isUnUsed;
    private String unUsedMg;
    /**
     * Marks the row as ticked in the cart list. This class does not change it.
     */
    private boolean isChecked;
    /**
     * The row shows the count editor instead of the plain count.
     */
    private boolean isShowEditCount;

    public SubCartBean() {
    }

    /**
     * Takes the goods data (id, sku, supplier, name, picture, price, spec) of a product detail;
     * the buy count and row state are left as they are.
     */
    public void copy(ProductDetailBean product) {
        // A null product leaves the row unchanged.
        if (product == null) {
            return;
        }
        // The goods fields are overwritten, while buyCount, isChecked and the other flags keep
        // their values. A caller reusing a row must set the count itself.
        setGoodsId(product.getGoodsId());
        setSkuId(product.getSkuId());
        setSupplierId(product.getSupplierId());
        setName(product.getName());
        setPic(product.getPic());
        setPrice(product.getPrice());
        setGoodsSpec(product.getGoodsSpec());
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public boolean isUnUsed() {
        return isUnUsed;
    }

    public void setIsUnUsed(boolean isUnUsed) {
        this.isUnUsed = isUnUsed;
    }

    public String getUnUsedMg() {
        return unUsedMg;
    }

    public void setUnUsedMg(String unUsedMg) {
        this.unUsedMg = unUsedMg;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isShowEditCount() {
        return isShowEditCount;
    }

    public void setIsShowEditCount(boolean isShowEditCount) {
        this.isShowEditCount = isShowEditCount;
    }
}
