/*
 * Positive-button handler for the call-seller dialog: it reads the number shown in txtPhone and
 * opens the phone dialer with it.
 */
package com.brivevex.tutu.opt.ui;

import android.content.Intent;
import android.net.Uri;

import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.wigdet.SimpleAlertDialog;

class DialPositiveListener implements SimpleAlertDialog.PositiveButtonListener {
    final PhoneClickListener parent;

    DialPositiveListener(PhoneClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPositiveButtonClick() {
        String telephone = parent.parent.activity.txtPhone.getText().toString();
        // Empty text and the "未填写" (not filled in) text are skipped; in that case the dialog is
        // not dismissed and stays open.
        if (!StringUtils.isEmpty(telephone) && !(telephone.equals("未填写"))) {
            // ACTION_DIAL only puts the number into the dialer, so the user still starts the call
            // there.
            Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
            intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            parent.parent.activity.startActivity(intentPhone);
            parent.parent.activity.progressDialog.dismiss();
        }
    }
}
