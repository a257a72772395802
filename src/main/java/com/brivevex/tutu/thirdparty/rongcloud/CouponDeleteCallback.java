/*
 * Result callback for deleting a coupon message that has no coupon to show. A successful deletion
 * is only logged, and the error handler does nothing.
 */
package com.brivevex.tutu.thirdparty.rongcloud;

import com.brivevex.tutu.utils.LogUtils;

import io.rong.imlib.RongIMClient;

class CouponDeleteCallback extends RongIMClient.ResultCallback<Boolean> {
    final CouponMessageItemProvider provider;

    CouponDeleteCallback(CouponMessageItemProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onSuccess(Boolean rc) {
        LogUtils.i("CouponMessageItemProvider", "无效的优惠券删除成功 ");
    }

    @Override
    public void onError(RongIMClient.ErrorCode rce) {

    }
}
