/*
 * Request naming the seller store to add to the favorites.
 */
package com.brivevex.tutu.model.request;

/**收藏店铺*/
public class ReqFavoriteShopObj extends ReqObj {

    /**
     * 卖家店铺id
     */
    private String sellerStoreId;

    public String getSellerStoreId() {
        return sellerStoreId;
    }

    public void setSellerStoreId(String sellerStoreId) {
        this.sellerStoreId = sellerStoreId;
    }

    /**
     * Adds nothing to the parent's toString; sellerStoreId is not appended here.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
