/*
 * Applies the re-pricing reply of ActivityOrderToPay by writing straight into the activity's
 * fields: priceLoaded, originalPrice and practicalPrice, plus the two price text views. Every path
 * first closes the loading dialog, unless the activity is already finishing.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.graphics.Paint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResCalcOrderSubsidyPriceObj;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

/**
 * Answer of headOrder/order/replenishmentOrder (a coupon applied to the order, "0" for none): the
 * order is re-priced, so both prices on screen are updated from it.
 */
class ReplenishOrderCallback implements HttpRequester.RequestCallback {

    final ActivityOrderToPay activity;

    ReplenishOrderCallback(ActivityOrderToPay activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(String requestUrl, ResObj resObj, boolean func) {
        // A reply that arrives while the screen is closing must not touch its views or its dialog.
        if (activity.isFinishing()) {
            return;
        }
        activity.dissmissLoadingDialog();
        // A failed code ends here, with the server message if there is one. The prices already on
        // screen stay as they were.
        if (ResObj.CODE_SUCCESS != resObj.getCode()) {
            if (!TextUtils.isEmpty(resObj.getMsg())) {
                ToastUtils.getInstance().showToast(activity, resObj.getMsg());
            }
            return;
        }
        if (resObj.getData() == null) {
            return;
        }
        // The endpoint has no registered class, so data is still the raw JSON object.
        ResCalcOrderSubsidyPriceObj price;
        // Writing the data back to a JSON string and parsing that turns whatever generic object it
        // holds into the typed price object. A parse failure is treated the same as having no
        // data.
        try {
            price = JSON.parseObject(JSON.toJSONString(resObj.getData()), ResCalcOrderSubsidyPriceObj.class);
        } catch (Exception e) {
            price = null;
        }
        if (price == null) {
            return;
        }
        // Set only once a reply has parsed into a price object; failed or empty replies leave it
        // unchanged.
        activity.priceLoaded = true;
        // The original price is replaced and struck through only when it is positive. A zero or
        // negative orderPrice keeps the previous value and styling on screen.
        if (price.getOrderPrice() > 0) {
            activity.originalPrice = price.getOrderPrice();
            activity.mOriginalCostTextView.setText(StringUtils.formatAmount(activity.originalPrice, 2) + "元");
            activity.mOriginalCostTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // The payment price is taken without a positivity check, so a 0 from the server is shown
        // as the amount due.
        activity.practicalPrice = price.getPaymentPrice();
        activity.mPracticalMoneyTextView.setText(StringUtils.formatAmount(activity.practicalPrice, 2) + "元");
    }

    @Override
    public void onRequestError(String requestUrl, int code, String err_msg) {
        if (activity.isFinishing()) {
            return;
        }
        // Network failures close the dialog and show the error text if there is any, but leave
        // both prices untouched.
        activity.dissmissLoadingDialog();
        if (!TextUtils.isEmpty(err_msg)) {
            ToastUtils.getInstance().showToast(activity, err_msg);
        }
    }
}
