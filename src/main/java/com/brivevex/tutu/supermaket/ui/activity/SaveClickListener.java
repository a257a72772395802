/*
 * Runs the save button of the address form in two steps, field validation and then the
 * delivery-range check. An address is never checked against the range until its fields pass.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.view.View;

/**
 * "保存" in the title of ActivityOrderAddAddress: validates the form, then checks the delivery
 * range, which either submits at once or asks first.
 */
class SaveClickListener implements View.OnClickListener {
    final ActivityOrderAddAddress activity;

    SaveClickListener(ActivityOrderAddAddress activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // validateInput shows its own toast when a field is missing or wrong.
        if (activity.validateInput()) {
            activity.checkDeliveryRange();
        }
    }
}
