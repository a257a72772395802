/*
 * Once the withdraw rule rows are laid out, aligns the first index label and the first rule text
 * vertically and offsets the later rule rows by the measured heights, since those heights are only
 * known after layout.
 */
package com.brivevex.tutu.ui;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class WithdrawLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FragmentWithdraw withdraw;
    WithdrawLayoutListener(FragmentWithdraw withdraw) {
        this.withdraw = withdraw;
    }

    @Override
    public void onGlobalLayout() {
        // On API 16 and later the listener unregisters itself so the alignment runs once; below
        // that it stays registered and runs on each layout pass.
        if (Build.VERSION.SDK_INT >= 16) {
            withdraw.withdrawRuleLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        int indexHeight = withdraw.txtIndexOne.getHeight();
        int ruleHeight = withdraw.txtRuleOne.getHeight();
        LinearLayout.LayoutParams layoutParams;
        // The shorter view is centred on the taller one: an index of 40 and a rule of 60 give the
        // index label a top margin of 30 - 20 = 10.
        if (indexHeight <= ruleHeight) {
            layoutParams = (LinearLayout.LayoutParams) withdraw.txtIndexOne.getLayoutParams();
            layoutParams.topMargin = (ruleHeight / 2 - indexHeight / 2);
            withdraw.txtIndexOne.setLayoutParams(layoutParams);
            layoutParams = (LinearLayout.LayoutParams) withdraw.txtRuleTwo.getLayoutParams();
            // With those heights and a 2-pixel line this is 40 + 2 - 60 = -18; the one params
            // object is then set on all three later rows.
            layoutParams.topMargin = indexHeight + withdraw.septalLineView.getHeight() - ruleHeight;
            withdraw.txtRuleTwo.setLayoutParams(layoutParams);
            withdraw.txtRuleThree.setLayoutParams(layoutParams);
            withdraw.txtRuleFour.setLayoutParams(layoutParams);
        } else {
            layoutParams = (LinearLayout.LayoutParams) withdraw.txtRuleOne.getLayoutParams();
            layoutParams.topMargin = (withdraw.txtIndexOne.getHeight() / 2 - withdraw.txtRuleOne.getHeight() / 2);
            withdraw.txtRuleOne.setLayoutParams(layoutParams);
            layoutParams = (LinearLayout.LayoutParams) withdraw.txtRuleTwo.getLayoutParams();
            layoutParams.topMargin = (withdraw.txtIndexOne.getHeight() + withdraw.septalLineView.getHeight() - withdraw.txtRuleOne.getHeight());
            withdraw.txtRuleTwo.setLayoutParams(layoutParams);
            withdraw.txtRuleThree.setLayoutParams(layoutParams);
            withdraw.txtRuleFour.setLayoutParams(layoutParams);
        }
    }
}
