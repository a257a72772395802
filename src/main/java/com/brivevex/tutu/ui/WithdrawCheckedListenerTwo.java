/*
 * Hands a withdraw screen toggle's check change to FragmentWithdraw.onCheckedChanged, which tells
 * toggles apart by the button passed and reads the new state.
 */
package com.brivevex.tutu.ui;

import android.widget.CompoundButton;

class WithdrawCheckedListenerTwo implements CompoundButton.OnCheckedChangeListener {
    final FragmentWithdraw_ViewBinding binding;
    final FragmentWithdraw withdraw;

    WithdrawCheckedListenerTwo(FragmentWithdraw_ViewBinding binding, FragmentWithdraw withdraw) {
        this.binding = binding;
        this.withdraw = withdraw;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        withdraw.onCheckedChanged(compoundButton, b);
    }
}
