/*
 * Sends a coupon message once the client hands back the Message object. The same notice text goes
 * as both push content and push data, and failures at this stage are ignored.
 */
package com.brivevex.tutu.ui;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class CouponMessageCallback extends RongIMClient.ResultCallback<Message> {
    final ActivityMessage message;

    CouponMessageCallback(final ActivityMessage message) {
        this.message = message;
    }

    @Override
    public void onSuccess(Message model) {
        // 发送优惠券消息
        RongIMClient.getInstance().sendMessage(model, "收到一条优惠券消息。",
                "收到一条优惠券消息。", new CouponSendCallback(this));
    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {
    }

}
