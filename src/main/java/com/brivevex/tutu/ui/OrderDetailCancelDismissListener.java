/*
 * Negative-button handler for the order detail confirmation dialog; it only closes the fragment's
 * confirmDialog, so no order request is sent.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.wigdet.SimpleAlertDialog;

/**
 * 对话框取消按钮回调接口
 */
class OrderDetailCancelDismissListener implements SimpleAlertDialog.NegativeButtonListener {

    final FragmentOrderDetail detail;

    OrderDetailCancelDismissListener(FragmentOrderDetail fragmentOrderDetail) {
        detail = fragmentOrderDetail;
    }

    @Override
    public void oNegativeButtonClick() {
        detail.confirmDialog.dismiss();
    }
}
