/*
 * Negative-button handler that only dismisses the order detail fragment's confirmDialog, leaving
 * the order untouched and sending no request.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.wigdet.SimpleAlertDialog;

/**
 * 对话框取消按钮回调接口
 */
class OrderDetailDismissListener implements SimpleAlertDialog.NegativeButtonListener {

    final FragmentOrderDetail detail;

    OrderDetailDismissListener(FragmentOrderDetail fragmentOrderDetail) {
        detail = fragmentOrderDetail;
    }

    @Override
    public void oNegativeButtonClick() {
        detail.confirmDialog.dismiss();
    }
}
