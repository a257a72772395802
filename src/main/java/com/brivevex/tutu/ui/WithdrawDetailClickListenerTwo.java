/*
 * Relays a withdraw detail click to FragmentWithdrawDetail.onClickByButtonKnife, where the passed
 * View identifies the source; inherited ButterKnife debouncing ignores clicks that follow too
 * quickly.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WithdrawDetailClickListenerTwo extends DebouncingOnClickListener {
    final FragmentWithdrawDetail_ViewBinding binding;
    final FragmentWithdrawDetail detail;
    WithdrawDetailClickListenerTwo(FragmentWithdrawDetail_ViewBinding binding, FragmentWithdrawDetail detail) {
        this.binding = binding;
        this.detail = detail;
    }

    @Override
    public void doClick(View view) {
        detail.onClickByButtonKnife(view);
    }
}
