/*
 * Forwards a check change on a withdraw screen toggle to FragmentWithdraw.onCheckedChanged, which
 * receives the button and its new state and so handles every toggle in one method.
 */
package com.brivevex.tutu.ui;

import android.widget.CompoundButton;

class WithdrawCheckedListenerFour implements CompoundButton.OnCheckedChangeListener {
    final FragmentWithdraw_ViewBinding binding;
    final FragmentWithdraw withdraw;

    WithdrawCheckedListenerFour(FragmentWithdraw_ViewBinding binding, FragmentWithdraw withdraw) {
        this.binding = binding;
        this.withdraw = withdraw;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        withdraw.onCheckedChanged(compoundButton, b);
    }
}
