/*
 * Positive button of the delete-address alert: it shows loading and asks the server to delete the
 * fragment's address by its DmId, with the fragment itself receiving the response.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.wigdet.SimpleAlertDialog;

class ShippingAddressDeleteListener implements SimpleAlertDialog.PositiveButtonListener {
    final FragmentEditShippingAddress fragment;

    ShippingAddressDeleteListener(FragmentEditShippingAddress fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveButtonClick() {
        fragment.showLoading();
        HttpUtils.getHttpUtils().deleteShippingAddress(fragment.className, fragment.address.getDmId(), fragment);
    }
}
