/*
 * Dialog button handler for the face scan auth screen: the positive button only dismisses, and the
 * negative button submits auth status 1 and then dismisses.
 */
package com.brivevex.tutu.ui;

import android.content.DialogInterface;

class ScanFaceAuthDialogListener implements DialogInterface.OnClickListener {
    final FragmentPersonScanFaceAuth auth;

    ScanFaceAuthDialogListener(FragmentPersonScanFaceAuth auth) {
        this.auth = auth;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other button, such as neutral, matches no case and leaves the dialog open.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // 提交认证信息
                auth.postAuthStatus(1);
                dialog.dismiss();
                break;
        }
    }
}
