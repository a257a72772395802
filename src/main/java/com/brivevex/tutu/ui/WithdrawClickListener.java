/*
 * Routes a debounced click on a withdraw screen view to FragmentWithdraw.onClickByButterKnife,
 * which distinguishes views by the View passed; quick repeat clicks are dropped by the base class.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WithdrawClickListener extends DebouncingOnClickListener {
    final FragmentWithdraw_ViewBinding binding;
    final FragmentWithdraw withdraw;
    WithdrawClickListener(FragmentWithdraw_ViewBinding binding, FragmentWithdraw withdraw) {
        this.binding = binding;
        this.withdraw = withdraw;
    }

    @Override
    public void doClick(View view) {
        withdraw.onClickByButterKnife(view);
    }
}
