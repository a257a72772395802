/*
 * Sends a click on a withdraw detail view to FragmentWithdrawDetail.onClickByButtonKnife, which
 * branches on the View passed; the ButterKnife debouncing base class drops rapid repeats.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WithdrawDetailClickListenerOne extends DebouncingOnClickListener {
    final FragmentWithdrawDetail_ViewBinding binding;
    final FragmentWithdrawDetail detail;
    WithdrawDetailClickListenerOne(FragmentWithdrawDetail_ViewBinding binding, FragmentWithdrawDetail detail) {
        this.binding = binding;
        this.detail = detail;
    }

    @Override
    public void doClick(View view) {
        detail.onClickByButtonKnife(view);
    }
}
