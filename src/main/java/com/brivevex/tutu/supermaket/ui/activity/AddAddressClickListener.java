/*
 * Click handler that switches the shared address form into add mode before opening it for a
 * result.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.view.View;

import com.brivevex.tutu.utils.ActivityNavigator;

/**
 * "新增" in the title of ActivityOrderChoiceAddress: opens the address form in add mode. Its
 * return (request code 1) makes the list reload.
 */
class AddAddressClickListener implements View.OnClickListener {
    final ActivityOrderChoiceAddress activity;

    AddAddressClickListener(ActivityOrderChoiceAddress activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // editMode is static on ActivityOrderAddAddress, so it must be set before the activity
        // starts, and it stays set for later openings until something changes it.
        ActivityOrderAddAddress.editMode = 0;
        ActivityNavigator.gotoActivityForResult(activity, ActivityOrderAddAddress.class, 1);
    }
}
