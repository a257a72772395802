/*
 * Positive-button handler of the order detail confirmation dialog that asks the server to confirm
 * the order.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.wigdet.SimpleAlertDialog;

/**
 * 确认订单按钮回调接口
 */
class ConfirmOrderClickListener implements SimpleAlertDialog.PositiveButtonListener {

    final FragmentOrderDetail detail;

    ConfirmOrderClickListener(FragmentOrderDetail fragmentOrderDetail) {
        detail = fragmentOrderDetail;
    }

    @Override
    public void onPositiveButtonClick() {
        // Nothing happens when no order is loaded; otherwise the fragment shows loading and
        // receives the result as the request callback.
        if (detail.order != null) {
            detail.showLoading();
            HttpUtils.getHttpUtils().confirmOrder(detail.className, detail.order.getDmId(), detail);
        }
    }
}
