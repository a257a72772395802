/*
 * Holds one product's detail as read from a JSON object, plus an optional spec-selection tree and
 * an optional chosen SKU. init receives the parsed object and copies plain fields with org.json
 * opt getters, so missing keys become 0, empty strings or, for price, NaN rather than throwing. A
 * nested sku object, when present, overrides the price and fills skuId and goodsSpec, so those
 * three values depend on the order of steps inside init. The remaining members are plain
 * accessors.
 */
package com.brivevex.tutu.supermaket.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailBean extends BaseBean {

    /**
     * Spec choices parsed from the nested skuPro text; stays null when that key is absent or
     * empty.
     */
    private ShowSelectBean toSelectbean;
    private int brandsId;
    private long cczxId;
    private String code;
    private int createBy;
    private long createOn;
    private double price;
    private long dmId;
    private long goodsId;
    private String goodsInfo;
    private String goodsProValMsg;
    private long goodsTypeId;
    private String name;
    private String pic;
    private String remark;
    private int status;
    private int stockQuantity;
    private int supermarketCategoryId;
    private String supplierId;
    private int updateBy;
    private long updateOn;
    /**
     * Decimal text of the chosen SKU's numeric id, set by init only when a sku object is present;
     * otherwise null unless a caller sets it.
     */
    private String skuId;
    /**
     * Display text for the chosen spec, built from the SKU value string with a fixed prefix; null
     * when no sku was parsed.
     */
    private String goodsSpec;
    /**
     * Chosen SKU parsed from the nested sku text; null when absent, in which case price keeps the
     * top-level value.
     */
    private SkuBean sku;


    public SkuBean getSku() {
        return sku;
    }

    public void setSku(SkuBean sku) {
        this.sku = sku;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public ShowSelectBean getToSelectbean() {
        return toSelectbean;
    }

    public void setToSelectbean(ShowSelectBean toSelectbean) {
        this.toSelectbean = toSelectbean;
    }

    public ProductDetailBean() {

    }

    public int getBrandsId() {
        return brandsId;
    }

    public void setBrandsId(int brandsId) {
        this.brandsId = brandsId;
    }

    public long getCczxId() {
        return cczxId;
    }

    public void setCczxId(long cczxId) {
        this.cczxId = cczxId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getCreateBy() {
        return createBy;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public long getCreateOn() {
        return createOn;
    }

    public void setCreateOn(long createOn) {
        this.createOn = createOn;
    }

    public Object getDmId() {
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

    public Object getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public String getGoodsProValMsg() {
        return goodsProValMsg;
    }

    public void setGoodsProValMsg(String goodsProValMsg) {
        this.goodsProValMsg = goodsProValMsg;
    }

    public long getGoodsTypeId() {
        return goodsTypeId;
    }

    public void setGoodsTypeId(long goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public int getSupermarketCategoryId() {
        return supermarketCategoryId;
    }

    public void setSupermarketCategoryId(int supermarketCategoryId) {
        this.supermarketCategoryId = supermarketCategoryId;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public int getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(int updateBy) {
        this.updateBy = updateBy;
    }

    public long getUpdateOn() {
        return updateOn;
    }

    public void setUpdateOn(long updateOn) {
        this.updateOn = updateOn;
    }

    /**
     * Steps that read sku run after the top-level price is set, so the SKU price is the one that
     * remains.
     */
    @Override
    protected void init(JSONObject jo) throws JSONException {
        setBrandsId(jo.optInt("brandsId"));
        setCczxId(jo.optLong("cczxId"));
        setCode(jo.optString("code"));
        setCreateBy(jo.optInt("createBy"));
        setCreateOn(jo.optLong("createOn"));
        // optDouble returns NaN, not 0, when price is missing or not numeric; a parsed sku
        // replaces this value below.
        setPrice(jo.optDouble("price"));
        setPic(jo.optString("pic"));
        setRemark(jo.optString("remark"));
        // optString gives an empty string for a missing key, so this check skips both absent and
        // empty skuPro before BaseBean.setObject parses the text.
        if (!TextUtils.isEmpty(jo.optString("skuPro"))) {
            setToSelectbean((ShowSelectBean) setObject(
                    ShowSelectBean.class, jo.optString("skuPro")));
        }

        if (!TextUtils.isEmpty(jo.optString("sku"))) {
            setSku((SkuBean) setObject(SkuBean.class, jo.optString("sku")));
            // SKU price takes precedence: a top-level price of 12.5 with a sku price of 9.9 leaves
            // price at 9.9.
            setPrice(sku.getPrice());
            setGoodsSpec("已选："+sku.getSkuValueStr());
            // String concatenation turns the long id into text, so 1024 becomes "1024".
            setSkuId(""+sku.getSkuId());
        }
        setName(jo.optString("name"));
        // Explicit default of 0 when goodsId is missing or not numeric.
        setGoodsId(jo.optLong("goodsId", 0));
        setSupermarketCategoryId(jo.optInt("supermarketCategoryId"));
        setDmId(jo.optLong("dmId"));
        setStatus(jo.optInt("status"));
        setStockQuantity(jo.optInt("stockQuantity"));
        setSupplierId(jo.optString("supplierId"));
        setUpdateBy(jo.optInt("updateBy"));
        setUpdateOn(jo.optLong("updateOn"));

    }
}
