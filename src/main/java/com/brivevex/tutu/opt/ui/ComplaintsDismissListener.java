/*
 * Click handler that closes the complaint report screen: it first dismisses the success dialog if
 * one exists, then finishes the activity.
 */
package com.brivevex.tutu.opt.ui;

import android.view.View;

class ComplaintsDismissListener implements View.OnClickListener{

    final ComplaintsReportActivity activity;

    ComplaintsDismissListener(ComplaintsReportActivity activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.successDialog != null){
            activity.successDialog.dismiss();
        }
        activity.finish();
    }
}
