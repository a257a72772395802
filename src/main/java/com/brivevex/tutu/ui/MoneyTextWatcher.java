/*
 * Passes the withdraw field's whole text to FragmentWithdraw.checkWithdrawAmount after every edit;
 * the two earlier callbacks do nothing.
 */
package com.brivevex.tutu.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the withdraw amount on every edit, which enables or disables the next button.
 */
class MoneyTextWatcher implements TextWatcher {
    final FragmentWithdraw withdraw;

    MoneyTextWatcher(FragmentWithdraw withdraw) {
        this.withdraw = withdraw;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after the edit is applied, so the check sees the final text; a cleared field passes
        // an empty string.
        withdraw.checkWithdrawAmount(editable.toString());
    }
}
