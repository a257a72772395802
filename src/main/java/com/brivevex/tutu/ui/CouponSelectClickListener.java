/*
 * Click handler for one coupon row on the payment page: it toggles that coupon and asks the server
 * to recalculate the order price. The fragment's lastOrderId holds the dmId of the coupon last
 * chosen, which is what makes a second click deselect.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.model.Coupon;
import com.brivevex.tutu.model.request.ReqCalculateOrderPriceObj;

/**
 * 优惠卷选择回调接口
 */
class CouponSelectClickListener implements View.OnClickListener {

    final FragmentPaymentMode.CouponAdapter adapter;
    final Coupon coupon;
    final int position;

    CouponSelectClickListener(FragmentPaymentMode.CouponAdapter couponAdapter, Coupon coupon, int i) {
        adapter = couponAdapter;
        this.coupon = coupon;
        position = i;
    }

    @Override
    public void onClick(View v) {
        // Every flag is cleared first so at most one coupon ends up selected.
        for (int i = 0; i < adapter.couponList.size(); i++) {
            adapter.couponList.get(i).setSelected(false);
        }
        // Clicking the coupon already chosen deselects it: with lastOrderId 17, clicking coupon 17
        // requests the price with coupon id 0 and resets lastOrderId to 0.
        if (adapter.fragment.lastOrderId == coupon.getDmId()) {
            adapter.fragment.showLoading();
            adapter.fragment.apiRequest.GET("v1.0/order/newCalculateOrderPrice", new ReqCalculateOrderPriceObj("" + FragmentPaymentMode.orderId, 0 + ""));
            adapter.fragment.lastOrderId = 0;
        } else {
            adapter.couponList.get(position).setSelected(true);
            // With an order id or coupon id of 0 no request is sent, yet the row stays marked and
            // lastOrderId is still updated.
            if (0 == FragmentPaymentMode.orderId || 0 == coupon.getDmId()) {
            } else {
                adapter.fragment.showLoading();
                adapter.fragment.apiRequest.GET("v1.0/order/newCalculateOrderPrice", new ReqCalculateOrderPriceObj(FragmentPaymentMode.orderId + "", coupon.getDmId() + ""));
            }
            adapter.fragment.lastOrderId = coupon.getDmId();
        }
        // Redraws the list so the changed flags show.
        adapter.fragment.couponAdapter.notifyDataSetChanged();
    }
}
