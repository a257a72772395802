/*
 * Positive-button handler for the call-seller dialog; it reads the number shown in the activity's
 * phone field and opens the system dialer with it.
 */
package com.brivevex.tutu.opt.ui;

import android.content.Intent;
import android.net.Uri;

import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.wigdet.SimpleAlertDialog;

class CallPositiveListener implements SimpleAlertDialog.PositiveButtonListener{

    final StoreContactPhoneClickListener parentListener;

    CallPositiveListener(StoreContactPhoneClickListener parentListener){

        this.parentListener = parentListener;
    }

    @Override
    public void onPositiveButtonClick() {
        String phoneNumber = parentListener.callerInfo.activity.txtPhone.getText().toString();

        // If the field is empty or equals the fixed literal text, nothing happens and the dialog
        // stays open; otherwise the dialer opens and then the dialog is dismissed.
        if (!StringUtils.isEmpty(phoneNumber) && !phoneNumber.equals("未填写")) {
            // ACTION_DIAL only puts the number into the dialer, so the user still places the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)); //实例化Intent，ACTION_DIAL为系统电话盘
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            parentListener.callerInfo.activity.startActivity(intent);
            parentListener.callerInfo.activity.touchListener.dismiss();
        }
    }
}
