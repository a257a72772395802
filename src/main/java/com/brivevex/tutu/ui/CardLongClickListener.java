/*
 * Long-pressing a shown bank card opens a confirm dialog. Both of its buttons share one
 * DeleteCardDialogListener, which sends the delete request only when the positive button is
 * chosen.
 */
package com.brivevex.tutu.ui;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.brivevex.tutu.R;

class CardLongClickListener implements View.OnLongClickListener {
    final FragmentCreditCardShow fragment;

    CardLongClickListener(FragmentCreditCardShow fragmentCreditCardShow) {
        fragment = fragmentCreditCardShow;
    }

    @Override
    public boolean onLongClick(View view) {
        DeleteCardDialogListener l = new DeleteCardDialogListener(this);
        new AlertDialog.Builder(fragment.activity).setTitle(R.string.tips).setMessage("确定要删除银行卡吗？")
                .setPositiveButton(R.string.sure, l).setNegativeButton(R.string.cancel, l).create().show();
        // Returning false reports the long press as not consumed.
        return false;
    }
}
