/*
 * Receives the outcome of the coupon send started in CouponMessageCallback. Success and error are
 * both ignored, so the send is fire-and-forget.
 */
package com.brivevex.tutu.ui;

import io.rong.imlib.RongIMClient;

class CouponSendCallback extends RongIMClient.SendMessageCallback {
    final CouponMessageCallback parent;

    CouponSendCallback(final CouponMessageCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Integer messageId) {
    }

    @Override
    public void onError(Integer messageId, RongIMClient.ErrorCode e) {
    }

}
