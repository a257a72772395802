/*
 * Negative button of the delete-address alert: it only dismisses the fragment's deleteDialog and
 * leaves the address untouched.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.wigdet.SimpleAlertDialog;

class ShippingAddressCancelListener implements SimpleAlertDialog.NegativeButtonListener {
    final FragmentEditShippingAddress fragment;

    ShippingAddressCancelListener(FragmentEditShippingAddress fragment) {
        this.fragment = fragment;
    }

    @Override
    public void oNegativeButtonClick() {
        fragment.deleteDialog.dismiss();
    }
}
