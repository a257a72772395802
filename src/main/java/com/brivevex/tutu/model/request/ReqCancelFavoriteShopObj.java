/*
 * Request carrying only the seller store id whose favorite entry is to be removed.
 */
package com.brivevex.tutu.model.request;

/**
 * 删除收藏的店铺
 */
public class ReqCancelFavoriteShopObj extends ReqObj{
    
    /**
     * Stays null until setSellerStoreId is called.
     */
    private String sellerStoreId;

    
    public String getSellerStoreId(){
        return sellerStoreId;
    }

    
    public void setSellerStoreId(String sellerStoreId){
        this.sellerStoreId = sellerStoreId;
    }

}
