/*
 * Positive-button handler of the order detail confirmation dialog that asks the server to cancel
 * an unpaid order.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.wigdet.SimpleAlertDialog;

/**
 * 取消未支付订单按钮回调接口
 */
class CancelUnpayOrderClickListener implements SimpleAlertDialog.PositiveButtonListener {

    final FragmentOrderDetail detail;

    CancelUnpayOrderClickListener(FragmentOrderDetail fragmentOrderDetail) {
        detail = fragmentOrderDetail;
    }

    @Override
    public void onPositiveButtonClick() {
        // Without a loaded order nothing is sent and no loading shows; the fragment itself is
        // passed as the callback for the result.
        if (detail.order != null) {
            detail.showLoading();
            HttpUtils.getHttpUtils().cancelUnPayOrder(detail.className, detail.order.getDmId(), detail);
        }
    }
}
