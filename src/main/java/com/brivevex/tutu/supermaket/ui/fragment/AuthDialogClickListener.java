/*
 * Reacts to a button press on a dialog raised by FragmentSMOrderDetail. The dialog is closed
 * before anything else; the negative button then opens ActivityPersonAuth from the fragment's
 * activity, while the positive button only closes it.
 */
package com.brivevex.tutu.supermaket.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.brivevex.tutu.ui.ActivityPersonAuth;

class AuthDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final FragmentSMOrderDetail detail;

    AuthDialogClickListener(FragmentSMOrderDetail fragmentSMOrderDetail) {
        this.detail = fragmentSMOrderDetail;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Any other button ends with the dialog closed and nothing else.
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                Intent intent = new Intent(detail.getActivity(), ActivityPersonAuth.class);
                detail.startActivity(intent);
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                break;
        }
    }
}
