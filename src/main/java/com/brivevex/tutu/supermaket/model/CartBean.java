/*
 * Gathers the goods rows, prices, receiver and delivery fields of one order before it is sent.
 * copy() then maps each field one to one onto the request object. The only derived value is the
 * unit count, which comes from the rows when goodsCount was never set. The rows list is never
 * null, because both the field initialiser and setOrderBuys guarantee it.
 */
package com.brivevex.tutu.supermaket.model;

import com.brivevex.tutu.model.request.OrderCreateObj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A supermarket order being put together from the cart (or a single "buy now" goods): the goods
 * rows, prices, receiver and delivery data. copy() turns it into the create-order request.
 */
public class CartBean implements Serializable {

    /**
     * Starts empty so copy() can always iterate it. setOrderBuys keeps the same guarantee.
     */
    private ArrayList<SubCartBean> orderBuys = new ArrayList<>();
    /**
     * Total units as text; when null, copy() counts the rows' buy counts.
     */
    private String goodsCount;
    /**
     * Copied to the request as set. Nothing in this class recomputes it from the rows.
     */
    private double totalPrice;
    private double paymentPrice;
    /**
     * 期望送达时间, ms since the epoch
     */
    private long expectedTime;
    private String note;
    private String userId;
    /**
     * 仓储中心 id
     */
    private String storageId;
    private String receivingName;
    private String receivingPhone;
    private String receivingAddress;

    public CartBean() {
    }

    /**
     * Builds the create-order request from this cart. The goods rows are the same list.
     */
    public OrderCreateObj copy() {
        // The request shares this cart's rows list. Changing a row after copy() also changes the
        // request.
        OrderCreateObj obj = new OrderCreateObj();
        obj.setUserId(userId);
        obj.setStorageId(storageId);
        obj.setReceivingName(receivingName);
        obj.setReceivingPhone(receivingPhone);
        obj.setReceivingAddress(receivingAddress);
        obj.setNote(note);
        obj.setExpectedTime(expectedTime);
        obj.setTotalPrice(totalPrice);
        obj.setPaymentPrice(paymentPrice);
        String count = goodsCount;
        // With rows whose buy counts are 2 and 3 and no goodsCount, the request gets "5". An empty
        // cart gives "0". A goodsCount that was set, even "", is used unchanged.
        if (count == null) {
            int sum = 0;
            for (SubCartBean item : orderBuys) {
                sum += item.getBuyCount();
            }
            count = String.valueOf(sum);
        }
        obj.setGoodsCount(count);
        obj.setOrderBuys(orderBuys);
        return obj;
    }

    public ArrayList<SubCartBean> getOrderBuys() {
        return orderBuys;
    }

    public void setOrderBuys(ArrayList<SubCartBean> orderBuys) {
        // A null list is replaced with a new empty one, which keeps the loop in copy() safe.
        this.orderBuys = orderBuys != null ? orderBuys : new ArrayList<SubCartBean>();
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(double paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    public long getExpectedTime() {
        return expectedTime;
    }

    public void setExpectedTime(long expectedTime) {
        this.expectedTime = expectedTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public String getReceivingName() {
        return receivingName;
    }

    public void setReceivingName(String receivingName) {
        this.receivingName = receivingName;
    }

    public String getReceivingPhone() {
        return receivingPhone;
    }

    public void setReceivingPhone(String receivingPhone) {
        this.receivingPhone = receivingPhone;
    }

    public String getReceivingAddress() {
        return receivingAddress;
    }

    public void setReceivingAddress(String receivingAddress) {
        this.receivingAddress = receivingAddress;
    }
}
