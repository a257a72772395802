/*
 * Relays a check change from a withdraw screen toggle to FragmentWithdraw.onCheckedChanged, where
 * the passed button and state let one method handle each of the toggles.
 */
package com.brivevex.tutu.ui;

import android.widget.CompoundButton;

class WithdrawCheckedListenerThree implements CompoundButton.OnCheckedChangeListener {
    final FragmentWithdraw_ViewBinding binding;
    final FragmentWithdraw withdraw;

    WithdrawCheckedListenerThree(FragmentWithdraw_ViewBinding binding, FragmentWithdraw withdraw) {
        this.binding = binding;
        this.withdraw = withdraw;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        withdraw.onCheckedChanged(compoundButton, b);
    }
}
