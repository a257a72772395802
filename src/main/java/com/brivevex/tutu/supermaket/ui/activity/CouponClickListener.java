/*
 * Handles a tap on one coupon row of the order-to-pay list, toggling which coupon is applied to
 * the order.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.view.View;

import com.brivevex.tutu.supermaket.model.CouponSMBean;

class CouponClickListener implements View.OnClickListener {
    final ActivityOrderToPay.CouponAdapter couponAdapter;
    final CouponSMBean.RuleBean rule;
    final int position;

    CouponClickListener(ActivityOrderToPay.CouponAdapter couponAdapter, CouponSMBean.RuleBean rule, int position) {
        this.couponAdapter = couponAdapter;
        this.rule = rule;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Clears every selection first, so at most one coupon stays marked.
        for (int i = 0; i < couponAdapter.couponList.size(); i++) {
            couponAdapter.couponList.get(i).setSelected(false);
        }
        // Tapping the coupon whose dmId is already in pendingOrderId removes it: useCoupon("0") is
        // sent and the record reset to 0.
        if (couponAdapter.activity.pendingOrderId == rule.getDmId()) {
            couponAdapter.activity.showLoadingDialog();
            couponAdapter.activity.useCoupon("0");
            couponAdapter.activity.pendingOrderId = 0;
        } else {
            couponAdapter.couponList.get(position).setSelected(true);
            // The coupon key is only sent when both the static order id and the rule's dmId are
            // nonzero, yet the dmId is recorded either way.
            if (0L != ActivityOrderToPay.orderId && 0L != rule.getDmId()) {
                couponAdapter.activity.showLoadingDialog();
                couponAdapter.activity.useCoupon(rule.getConstantKey());
            }
            couponAdapter.activity.pendingOrderId = rule.getDmId();
        }

        couponAdapter.activity.couponAdapter.notifyDataSetChanged();

    }
}
