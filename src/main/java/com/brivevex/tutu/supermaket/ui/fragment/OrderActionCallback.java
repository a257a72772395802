/*
 * Handles the server reply to an order action sent from the order detail screen, with action
 * recording which one was asked for. Both outcomes close the loading dialog through
 * ActivityOrderDetail, so the fragment must live in that activity. A reply code of 0 counts as
 * success; any other code shows the server's message.
 */
package com.brivevex.tutu.supermaket.ui.fragment;

import android.content.Intent;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.supermaket.ui.activity.ActivityOrderDetail;
import com.brivevex.tutu.utils.ToastUtils;

class OrderActionCallback implements HttpRequester.RequestCallback {
    final int action;
    final FragmentSMOrderDetail detail;

    OrderActionCallback(FragmentSMOrderDetail fragmentSMOrderDetail, int action) {
        detail = fragmentSMOrderDetail;
        this.action = action;
    }

    @Override
    public void onRequestSuccess(String s, ResObj resObj, boolean cache) {
         ((ActivityOrderDetail)detail.getActivity()).dissmissLoadingDialog();
        if (resObj.getCode() == 0) {
            ToastUtils.getInstance().showToast(detail.getActivity(),"操作成功");
            switch (action) {
                // Action 1 broadcasts that this order now has status 6 and closes the detail
                // screen.
                case 1:
                    Intent intent = new Intent("BROADCAST_ACTION_SUPERMARKET_REFRESH_ONE_ORDER");
                    intent.putExtra(detail.getResources().getString(R.string.intent_key_id), detail.orderDetail.getOrderStringID());
                    intent.putExtra(detail.getResources().getString(R.string.intent_key_status), 6);
                    detail.getActivity().sendBroadcast(intent);
                    detail.getActivity().finish();
                    break;
                case 3:
                    // Action 3 only sets the local status to 0 and redraws the buttons; other
                    // action values get just the toast.
                    detail.orderDetail.setOrderStatus(0);
                    detail.updateButtonsByStatus();
                    break;
            }
        }
        else {
            ToastUtils.getInstance().showToast(detail.getActivity(), resObj.getMsg());
        }
    }

    @Override
    public void onRequestError(String s, int i, String s1) {
        ((ActivityOrderDetail)detail.getActivity()).dissmissLoadingDialog();
         // Request errors show a generic failure text rather than the error string.
         ToastUtils.getInstance().showToast(detail.getActivity(),"操作失败");
    }
}
