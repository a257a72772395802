/*
 * Click listener that closes the range picker dialog it was built with; the dialog gives it to
 * buttons that have no listener of their own.
 */
package com.brivevex.tutu.wigdet;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final HourMinuteRangePickerDialog dialog;

    DismissClickListener(HourMinuteRangePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
