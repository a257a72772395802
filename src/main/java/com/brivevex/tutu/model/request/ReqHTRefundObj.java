/*
 * Request identifying an overseas refund application by its id, held as a String.
 */
package com.brivevex.tutu.model.request;

/**
 *海淘 退款
 */
public class ReqHTRefundObj extends ReqObj {

    private String orderApplyId;//退款主键id

    public String getOrderApplyId() {
        return orderApplyId;
    }

    public void setOrderApplyId(String orderApplyId) {
        this.orderApplyId = orderApplyId;
    }
}
