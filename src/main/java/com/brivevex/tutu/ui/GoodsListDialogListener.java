/*
 * Handles the goods-list dialog buttons: the positive button opens ActivityPersonAuth from the
 * fragment's activity, and the negative button only closes the dialog.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;
import android.content.Intent;

class GoodsListDialogListener implements DialogInterface.OnClickListener {
    final FragmentGoodsList fragment;

    GoodsListDialogListener(FragmentGoodsList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed before the switch, so the dialog closes for any button, including ones the
        // switch ignores.
        dialog.dismiss();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Intent intent = new Intent(fragment.activity, ActivityPersonAuth.class);
                fragment.startActivity(intent);
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
        }
    }
}
