/*
 * Request body for a refund application, filled by FragmentOrderDetail.applyRefund with the order
 * id, the choice digit and the reason text. Every field is a String, so the choice is sent as "0",
 * "1" or "2".
 */
package com.brivevex.tutu.crosslineshopping.bean.request;

import com.brivevex.tutu.model.request.ReqObj;

/**
 * 海淘订单申请退款
 */
public class ApplyRefundRequest extends ReqObj {

    private String htOrderId;
    private String choice;//退款选项: 0 未发货, 1 已收到货物, 2 未收到货物
    private String reason;//退款原因

    public String getHtOrderId() {
        return htOrderId;
    }

    public void setHtOrderId(String htOrderId) {
        this.htOrderId = htOrderId;
    }

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
