/*
 * Opens the address editor for one row, passing the address in a bundle under the key from
 * R.string.intent_key_bean and starting the editor for a result with request code 1.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import android.os.Bundle;
import android.view.View;

import com.brivevex.tutu.R;
import com.brivevex.tutu.supermaket.model.AddressBean;
import com.brivevex.tutu.supermaket.ui.activity.ActivityOrderAddAddress;
import com.brivevex.tutu.utils.ActivityNavigator;

class EditAddressClickListener implements View.OnClickListener {
    final AddressAdapter owner;
    final AddressBean addressBean;

    EditAddressClickListener(AddressAdapter owner, AddressBean addressBean) {
        this.owner = owner;
        this.addressBean = addressBean;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(owner.context.getResources().getString(R.string.intent_key_bean), addressBean);
        // editMode is a static field, so it must be assigned before navigation for the launched
        // editor to see it.
        ActivityOrderAddAddress.editMode = 1;
        ActivityNavigator.gotoActivityForResult(
                owner.context, ActivityOrderAddAddress.class, bundle, 1);
    }
}
