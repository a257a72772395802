/*
 * Handles clicks on the update dialog in forced-update mode. Status 5 installs the file already
 * downloaded for the response that UpdateResponseListener stored on the owner; statuses 6 and 7
 * call ActivityBase.closeAllOpenedActivity. Any other status is ignored.
 */
package com.brivevex.tutu.thirdparty.update;

import android.content.Context;

import com.brivevex.tutu.ui.ActivityBase;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;

class UpdateDialogListener implements UmengDialogButtonListener{
    final UpdateManager owner;
    final Context context;

    UpdateDialogListener(UpdateManager owner, Context context){
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(int status){
        switch (status) {
            case 5:
                UmengUpdateAgent.downloadedFile(context, owner.updateResponse);
                break;
            case 6:
                ActivityBase.closeAllOpenedActivity();
                break;
            case 7:
                ActivityBase.closeAllOpenedActivity();
                break;
        }
    }
}
