/*
 * Carries one order's id, status, time, goods count, amount, consignee details, note, goods lines
 * and refund choice. FragmentOrderDetail reads the status to choose its text and buttons: 0
 * finished, 1 unpaid, 2 or 7 refunding, 3 or 6 closed, 4 or 8 awaiting receipt, 5 awaiting
 * shipment.
 */
package com.brivevex.tutu.crosslineshopping.bean.model;

import java.io.Serializable;
import java.util.List;

/**
 * A cross-border (海淘) order as listed by v1.0/htOrder/getHtOrderList and returned by
 * v1.0/htOrder/getHtOrderInfo.
 */
public class HtOrderView implements Serializable {

    private long dmId;//订单id
    private int status;//订单状态 0..8
    private long crtime;//下单时间
    private int goodsNum;//商品数量
    /**
     * Starts at 0, so an order whose amount is never set shows "￥0.0" rather than "￥null";
     * setPayMoney(null) can still make it null.
     */
    private Double payMoney = 0d;//支付金额
    private String consignee;//收货人
    private String mphoneNo;//收货人手机
    private String detailAddr;//收货地址
    private String noteMan;//备注
    /**
     * May be null; the detail page checks for that before listing the goods.
     */
    private List<HtOrderGoodsView> htOrderGoodsList;
    /**
     * Boxed so that "no refund" can be null. Callers must check for null before comparing, since
     * unboxing null throws; the detail page shows the return-parcel button only when the value is
     * 1.
     */
    private Integer refundChoice;//退款选项: 0 未发货, 1 已收到货物 (需退货), 2 未收到货物; 无退款为null

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCrtime() {
        return crtime;
    }

    public void setCrtime(long crtime) {
        this.crtime = crtime;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public Double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(Double payMoney) {
        this.payMoney = payMoney;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMphoneNo() {
        return mphoneNo;
    }

    public void setMphoneNo(String mphoneNo) {
        this.mphoneNo = mphoneNo;
    }

    public String getDetailAddr() {
        return detailAddr;
    }

    public void setDetailAddr(String detailAddr) {
        this.detailAddr = detailAddr;
    }

    public String getNoteMan() {
        return noteMan;
    }

    public void setNoteMan(String noteMan) {
        this.noteMan = noteMan;
    }

    public List<HtOrderGoodsView> getHtOrderGoodsList() {
        return htOrderGoodsList;
    }

    public void setHtOrderGoodsList(List<HtOrderGoodsView> htOrderGoodsList) {
        this.htOrderGoodsList = htOrderGoodsList;
    }

    public Integer getRefundChoice() {
        return refundChoice;
    }

    public void setRefundChoice(Integer refundChoice) {
        this.refundChoice = refundChoice;
    }
}
