/*
 * Dialog button handler that holds the card screen directly. Every button closes the dialog. The
 * positive one (-1, DialogInterface.BUTTON_POSITIVE) starts the delete request for creditCard,
 * tagged with this class's simple name and answered to the fragment.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;

import com.brivevex.tutu.http.oldhttp.HttpUtils;

class FragmentDeleteCardDialogListener implements DialogInterface.OnClickListener {
    final FragmentCreditCardShow fragment;

    FragmentDeleteCardDialogListener(FragmentCreditCardShow fragmentCreditCardShow) {
        fragment = fragmentCreditCardShow;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == -1) {
            //删除银行卡
            fragment.showLoading();
            HttpUtils.getHttpUtils().deleteCreditCard(getClass().getSimpleName(), String.valueOf(
                    fragment.creditCard.getDmId()), fragment);
        }
    }
}
