/*
 * Request body for placing an order: a map from goods id to quantity, plus the address id, client
 * type, source and note, all set through plain setters before posting.
 */
package com.brivevex.tutu.crosslineshopping.bean.request;

import com.brivevex.tutu.model.request.ReqObj;
import java.util.HashMap;

/**
 * 海淘下单 (v1.0/htOrder/subOrder), posted as JSON
 */
public class PostOrderRequest extends ReqObj {

    /**
     * For example {"101": 2, "205": 1} orders two of goods 101 and one of goods 205. The field is
     * declared as HashMap, so callers must pass that class.
     */
    private HashMap<String, Integer> goodsMaps;//商品id -> 数量
    private String receivingInfoId;//收货地址id
    private String cliType;//客户端类型
    private String orderFrom;//订单来源
    private String note;//备注

    public HashMap<String, Integer> getGoodsMaps() {
        return goodsMaps;
    }

    public void setGoodsMaps(HashMap<String, Integer> goodsMaps) {
        this.goodsMaps = goodsMaps;
    }

    public String getReceivingInfoId() {
        return receivingInfoId;
    }

    public void setReceivingInfoId(String receivingInfoId) {
        this.receivingInfoId = receivingInfoId;
    }

    public String getCliType() {
        return cliType;
    }

    public void setCliType(String cliType) {
        this.cliType = cliType;
    }

    public String getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(String orderFrom) {
        this.orderFrom = orderFrom;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
