/*
 * Passes a withdraw screen toggle's check change to FragmentWithdraw.onCheckedChanged, which gets
 * the button and new state and so can serve all toggles together.
 */
package com.brivevex.tutu.ui;

import android.widget.CompoundButton;

class WithdrawCheckedListenerOne implements CompoundButton.OnCheckedChangeListener {
    final FragmentWithdraw_ViewBinding binding;
    final FragmentWithdraw withdraw;

    WithdrawCheckedListenerOne(FragmentWithdraw_ViewBinding binding, FragmentWithdraw withdraw) {
        this.binding = binding;
        this.withdraw = withdraw;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        withdraw.onCheckedChanged(compoundButton, b);
    }
}
