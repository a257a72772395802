/*
 * Request parameters for computing an order's deduction. Every value is kept as a String, so
 * callers format numbers before setting them. The three constructors cover an empty object, an
 * order id alone, and all four values. Any field not given stays null.
 */
package com.brivevex.tutu.model.request;

/**
 *计算订单商币抵扣
 */
public class ReqCalculateOrderSubsidyPriceObj extends ReqObj{
    
    private String orderId;
    private String constantKey;
    private String discountPercentByNow;
    private String ductionPrice;

    public ReqCalculateOrderSubsidyPriceObj(){
        
    }
    
    /**
     * Leaves constantKey, discountPercentByNow and ductionPrice null until their setters run.
     */
    public ReqCalculateOrderSubsidyPriceObj(String orderId){
        this.orderId = orderId;
    }

    
    /**
     * Arguments are stored as given, with no parsing or range checks. Because all four are
     * Strings, swapping two of them still compiles, so keep the order orderId, constantKey,
     * discountPercentByNow, ductionPrice.
     */
    public ReqCalculateOrderSubsidyPriceObj(String orderId, String constantKey, String discountPercentByNow, String ductionPrice){
        this.orderId = orderId;
        this.constantKey = constantKey;
        this.discountPercentByNow = discountPercentByNow;
        this.ductionPrice = ductionPrice;
    }

    

    public String getOrderId(){
        return orderId;
    }

    
    public void setOrderId(String orderId){
        this.orderId = orderId;
    }

    public String getConstantKey() {
        return constantKey;
    }

    public void setConstantKey(String constantKey) {
        this.constantKey = constantKey;
    }

    public String getDiscountPercentByNow() {
        return discountPercentByNow;
    }

    public void setDiscountPercentByNow(String discountPercentByNow) {
        this.discountPercentByNow = discountPercentByNow;
    }

    public String getDuctionPrice() {
        return ductionPrice;
    }

    public void setDuctionPrice(String ductionPrice) {
        this.ductionPrice = ductionPrice;
    }

}
