/*
 * Handles the order-price reply for ActivityOrderToPay by writing prices and flags straight into
 * the activity's fields. A success sets priceLoaded and couponSelected and fills the price texts.
 * Any failure clears both flags and hides the two coupon containers. The views it writes are the
 * ones bound by ActivityOrderToPay_ViewBinding, so they must still be bound when a reply arrives.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.graphics.Paint;
import android.view.View;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.supermaket.model.CouponSMBean;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

/**
 * Answer of headOrder/order/calculationOrderPrice: shows the original and the payable price and
 * fills the coupon grid with the usable rules. A successful answer counts as "coupons checked" even
 * when there are none, like the coupon list answer of FragmentPaymentMode.
 */
class OrderPriceCallback implements HttpRequester.RequestCallback {

    final ActivityOrderToPay activity;

    OrderPriceCallback(ActivityOrderToPay activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(String requestUrl, ResObj resObj, boolean func) {
        // A late reply for a closing activity is dropped before it touches any views.
        if (activity.isFinishing()) {
            return;
        }
        activity.dissmissLoadingDialog();
        // A success code that carries any other data type is handled as a failure.
        if (ResObj.CODE_SUCCESS == resObj.getCode() && resObj.getData() instanceof CouponSMBean) {
            CouponSMBean bean = (CouponSMBean) resObj.getData();
            activity.priceLoaded = true;
            activity.couponSelected = true;
            // Only the first price sets the original cost.
            if (activity.originalPrice == -1) {
                activity.originalPrice = bean.getOrderPrice();
                activity.mOriginalCostTextView.setText(StringUtils.formatAmount(activity.originalPrice, 2) + "元");
                // setFlags replaces all of the paint's flags with strike-through instead of adding
                // it to the existing ones.
                activity.mOriginalCostTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            activity.practicalPrice = bean.getPaymentPrice();
            activity.mPracticalMoneyTextView.setText(StringUtils.formatAmount(activity.practicalPrice, 2) + "元");

            // A null or empty rule list hides the coupon area even when the price reply succeeded.
            if (bean.getRule() != null && !bean.getRule().isEmpty()) {
                activity.mGridAlertContainer.setVisibility(View.VISIBLE);
                activity.mGridViewContainer.setVisibility(View.VISIBLE);
                activity.couponAdapter.setGoodsList(bean.getRule());
                activity.couponAdapter.notifyDataSetChanged();
            } else {
                activity.mGridAlertContainer.setVisibility(View.GONE);
                activity.mGridViewContainer.setVisibility(View.GONE);
            }
        } else {
            // A failed reply shows the same toast as a network error.
            onFailed();
            ToastUtils.getInstance().showToast(activity, R.string.get_order_total_price_fail);
        }
    }

    @Override
    public void onRequestError(String requestUrl, int code, String err_msg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.dissmissLoadingDialog();
        onFailed();
        ToastUtils.getInstance().showToast(activity, R.string.get_order_total_price_fail);
    }

    // Without a price the pay button stays blocked.
    private void onFailed() {
        activity.priceLoaded = false;
        activity.couponSelected = false;
        activity.mGridAlertContainer.setVisibility(View.GONE);
        activity.mGridViewContainer.setVisibility(View.GONE);
    }
}
