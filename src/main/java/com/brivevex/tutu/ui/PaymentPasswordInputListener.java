/*
 * Handles the confirm button of the wallet pay password dialog by sending a wallet payment for the
 * current order.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.model.request.ReqPaymentObj;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.wigdet.DialogInputPaymentPwdNew;

/**
 * 支付密码输入回调接口
 */
class PaymentPasswordInputListener implements DialogInputPaymentPwdNew.PositiveButtonClickListener {

    final WalletPayMethodCallback callback;

    PaymentPasswordInputListener(WalletPayMethodCallback walletPayMethodCallback) {
        callback = walletPayMethodCallback;
    }

    @Override
    public void onPositiveButtonClick(String inputPwd, int walletPayMethodId) {
        callback.fragment.showLoadingDialog2("");
        // Key and price start empty and are filled from selectedSubsidyRule when one is chosen;
        // the POST then carries the static orderId, the password as returned by
        // StringUtils.encodeToSHA256, walletPayMethodId, practicalMoney and these two values.
        String constantKey = "";
        String deductionPrice = "";
        // 补贴规则
        if (callback.fragment.selectedSubsidyRule != null) {
            constantKey = callback.fragment.selectedSubsidyRule.getConstantKey();
            deductionPrice = "" + callback.fragment.selectedSubsidyRule.getDeductionPrice();
        }
        // 通过钱包支付
        callback.fragment.apiRequest.POST("v1.0/wallet/payByUserWallet",
                new ReqPaymentObj(FragmentPaymentMode.orderId + "", StringUtils.encodeToSHA256(inputPwd), walletPayMethodId + "", constantKey, callback.fragment.practicalMoney + "", deductionPrice + ""));
        // The dialog closes as soon as the request is issued, while the loading dialog shown above
        // stays up.
        callback.fragment.paymentPwdDialog.dismiss();
    }
}
