/*
 * Click handler for one payment method row: it moves the check mark to the tapped row and records
 * that method as the fragment's payType and selectedPayMode.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.model.PayModeType;

/**
 * 支付方式选择回调接口
 */
class PayModeSelectClickListener implements View.OnClickListener {

    final FragmentPaymentMode.PayModeAdapter adapter;
    final PayModeType payModeType;
    final FragmentPaymentMode.PayModeViewHolder holder;

    PayModeSelectClickListener(FragmentPaymentMode.PayModeAdapter payModeAdapter, FragmentPaymentMode.PayModeViewHolder payModeViewHolder, PayModeType payModeType) {
        adapter = payModeAdapter;
        holder = payModeViewHolder;
        this.payModeType = payModeType;
    }

    @Override
    public void onClick(View v) {
        // selectedPayHolder must already point at a row before the first click, since its check
        // mark is hidden without a null check.
        adapter.fragment.selectedPayHolder.checkedImageView.setVisibility(View.GONE);
        holder.checkedImageView.setVisibility(View.VISIBLE);
        adapter.fragment.selectedPayHolder = holder;
        adapter.fragment.payType = payModeType.getPayType();
        adapter.fragment.selectedPayMode = payModeType;

        // Only pay type 0 goes on to checkPayPassword; other types change nothing further here.
        switch (payModeType.getPayType()) {
            case 0:
                adapter.fragment.payType = 0;
                adapter.fragment.checkPayPassword();
                break;
            default:
                break;
        }
    }
}
