/*
 * Request for paying an overseas order. It bundles the order id, the password, the payment method,
 * a constant key, the amount to pay and the deducted amount. Every field is a String, set either
 * through the six-argument constructor or through setters after the empty constructor.
 */
package com.brivevex.tutu.model.request;

/**
 *
 * 海淘支付
 *
 */
public class ReqPaymentObj extends ReqObj{
    
    private String orderId;
    private String pwd;
    private String paymentMethod;
    private String constantKey;
    /**
     * paymentPrice and ductionPrice are independent strings. Nothing here checks how they relate
     * to each other or to an order total.
     */
    private String paymentPrice;
    private String ductionPrice;
    
    public ReqPaymentObj(){
        
    }

    
    /**
     * Arguments are stored in field order. All six are Strings, so swapping paymentPrice and
     * ductionPrice, or pwd and paymentMethod, compiles silently.
     */
    public ReqPaymentObj(String orderId, String pwd, String paymentMethod, String constantKey, String paymentPrice, String ductionPrice){
        this.orderId = orderId;
        this.pwd = pwd;
        this.paymentMethod = paymentMethod;
        this.constantKey = constantKey;
        this.paymentPrice = paymentPrice;
        this.ductionPrice = ductionPrice;
    }



    public String getOrderId(){
        return orderId;
    }

    
    public void setOrderId(String orderId){
        this.orderId = orderId;
    }

    
    public String getPwd(){
        return pwd;
    }

    
    public void setPwd(String pwd){
        this.pwd = pwd;
    }

    
    public String getPaymentMethod(){
        return paymentMethod;
    }

    
    public void setPaymentMethod(String paymentMethod){
        this.paymentMethod = paymentMethod;
    }

    
    public String getConstantKey(){
        return constantKey;
    }

    
    public void setConstantKey(String constantKey){
        this.constantKey = constantKey;
    }

    
    public String getPaymentPrice(){
        return paymentPrice;
    }

    
    public void setPaymentPrice(String paymentPrice){
        this.paymentPrice = paymentPrice;
    }

    
    public String getDuctionPrice(){
        return ductionPrice;
    }

    
    public void setDuctionPrice(String ductionPrice){
        this.ductionPrice = ductionPrice;
    }
}
