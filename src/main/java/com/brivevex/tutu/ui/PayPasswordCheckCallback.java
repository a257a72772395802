/*
 * Second step of paying an order with points, after PurseCheckCallback has found enough balance. A
 * result code of 0 opens the points payment dialog for the stored order and amount. Any other code
 * shows the no-payment-password alert, and an error only closes the loading indicator.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.supermaket.util.AppUtils;

/**
 * 支付密码验证回调
 */
class PayPasswordCheckCallback implements HttpRequester.RequestCallback {
    final PurseCheckCallback parent;

    PayPasswordCheckCallback(PurseCheckCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onRequestSuccess(String s, ResObj resObj, boolean b) {
        parent.fragment.dismissLoading();
        if (resObj.getCode() == 0) {
            parent.fragment.showPointsPayDialog(parent.orderId, "" + parent.amount);
        } else {
            AppUtils.popupAlertNoPayPwdDialog(parent.fragment.getActivity());
        }
    }

    @Override
    public void onRequestError(String s, int i, String s1) {
        parent.fragment.dismissLoading();
    }
}
