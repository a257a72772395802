/*
 * First step of paying an order with points. Given the user's wallet, it closes the loading
 * indicator. When the consumable total covers the order amount, it asks the server whether a
 * payment password exists and continues in PayPasswordCheckCallback.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.UserPurseInfo;
import com.brivevex.tutu.model.request.ReqObj;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.utils.ToastUtils;

/**
 * 钱包信息回调
 */
class PurseCheckCallback implements SupermarketDataUtil.PurseInfoCallback {
    final FragmentOrderDetail fragment;
    final float amount;
    final String orderId;

    PurseCheckCallback(FragmentOrderDetail fragment, float amount, String orderId) {
        this.fragment = fragment;
        this.amount = amount;
        this.orderId = orderId;
    }

    @Override
    public void back(UserPurseInfo userPurseInfo) {
        fragment.dismissLoading();

        // A null wallet, or a total of 0 or less, ends here with no message.
        if (userPurseInfo != null) {

            if (userPurseInfo.getConsumeTotalAmount() <= 0) {
                return;
            }

            // A total of 30 against an amount of 50 shows the not-enough-points toast, while 50
            // against 50 goes on.
            if (userPurseInfo.getConsumeTotalAmount() < amount) {
                ToastUtils.getInstance().showToast(fragment.getActivity(), "积分不足以支付！");
            } else {
                new HttpRequest(new PayPasswordCheckCallback(this)).POST("v1.0/userwallet/checkExistPayPwd", new ReqObj());
            }

        }
    }
}
