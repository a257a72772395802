/*
 * Paging request for the order list. The page index and the status are both Strings, so a status
 * such as 4 is sent as "4", and a null status asks for all orders.
 */
package com.brivevex.tutu.crosslineshopping.bean.request;

import com.brivevex.tutu.model.request.ReqObj;

/**
 * 海淘订单列表 (分页); orderStatus null lists every status
 */
public class GetOrderListRequest extends ReqObj {

    private String pageIndex;
    private String orderStatus;

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
