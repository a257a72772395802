/*
 * Handles the reply to an order request from the order detail screen. On a 0 reply code the local
 * order status becomes 0 and the buttons are redrawn; otherwise the server's message is shown. The
 * loading dialog is closed through ActivityOrderDetail on every outcome.
 */
package com.brivevex.tutu.supermaket.ui.fragment;

import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.supermaket.ui.activity.ActivityOrderDetail;
import com.brivevex.tutu.utils.ToastUtils;

class OrderDetailRequestCallback implements HttpRequester.RequestCallback {
    final FragmentSMOrderDetail detail;

    OrderDetailRequestCallback(FragmentSMOrderDetail fragmentSMOrderDetail) {
        this.detail = fragmentSMOrderDetail;
    }

    @Override
    public void onRequestSuccess(String s, ResObj resObj, boolean cache) {
         ((ActivityOrderDetail)detail.getActivity()).dissmissLoadingDialog();
        if (resObj.getCode() == 0) {
            detail.orderDetail.setOrderStatus(0);
            detail.updateButtonsByStatus();
            ToastUtils.getInstance().showToast(detail.getActivity(),"操作成功");

        }
        else {
            ToastUtils.getInstance().showToast(detail.getActivity(), resObj.getMsg());
        }
    }

    @Override
    public void onRequestError(String s, int i, String s1) {
        ((ActivityOrderDetail)detail.getActivity()).dissmissLoadingDialog();
         // Request errors show a generic failure text, and the order status stays as it was.
         ToastUtils.getInstance().showToast(detail.getActivity(),"操作失败");
    }
}
