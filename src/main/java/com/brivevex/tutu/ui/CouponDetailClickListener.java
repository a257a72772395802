/*
 * Opens the coupon detail screen for the coupon bound to one row of the seller detail coupon list.
 * It passes the coupon's id and the detail fragment's user as extras named couponId and
 * couponUser.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.view.View;

import com.brivevex.tutu.model.Coupon;
import com.brivevex.tutu.ui.coupon.ActivityPullCouponDetail;

class CouponDetailClickListener implements View.OnClickListener {
  final FragmentSellerAccountDetail.CouponAdapter adapter;
  final Coupon coupon;

  CouponDetailClickListener(FragmentSellerAccountDetail.CouponAdapter adapter, Coupon coupon) {
    this.adapter = adapter;
    this.coupon = coupon;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(adapter.detail.activity, ActivityPullCouponDetail.class);
    intent.putExtra("couponId", coupon.getDmId());
    intent.putExtra("couponUser", adapter.detail.user);
    adapter.detail.activity.startActivity(intent);
  }
}
