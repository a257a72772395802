/*
 * Claims a coupon from the seller detail list. A logged-out user gets the login dialog instead. A
 * logged-in user triggers a pull request whose result is delivered to the detail fragment as the
 * callback.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.Coupon;

class CouponPullClickListener implements View.OnClickListener {
  final FragmentSellerAccountDetail.CouponAdapter adapter;
  final Coupon coupon;

  CouponPullClickListener(FragmentSellerAccountDetail.CouponAdapter adapter, Coupon coupon) {
    this.adapter = adapter;
    this.coupon = coupon;
  }

  @Override
  public void onClick(View view) {
    // 登录后领取优惠券
    if (!ActivityMain.isUserLogin()) {
      ActivityMain
        .showLoginDialog(adapter.detail.activity, "");
    } else {
      // A zero id is skipped without any feedback or loading indicator.
      if (coupon.getDmId() != 0) {
        adapter.detail.showLoading();
        HttpUtils.getHttpUtils().pullCoupon(
          coupon.getDmId(), 4,
          2, adapter.detail);
      }
    }
  }
}
