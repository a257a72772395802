/*
 * Button handler for the delete card dialog. Either button dismisses it, and only the positive
 * button sends the delete request for the fragment's card, with the fragment receiving the
 * response.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;

import com.brivevex.tutu.http.oldhttp.HttpUtils;

class DeleteCardDialogListener implements DialogInterface.OnClickListener {
    final CardLongClickListener owner;

    DeleteCardDialogListener(CardLongClickListener cardLongClickListener) {
        owner = cardLongClickListener;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // -1 is DialogInterface.BUTTON_POSITIVE.
        if (which == -1) {
            //删除银行卡
            owner.fragment.showLoading();
            HttpUtils.getHttpUtils().deleteCreditCard(getClass().getSimpleName(), String.valueOf(
                    owner.fragment.creditCard.getDmId()), owner.fragment);
        }
    }
}
