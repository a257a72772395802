/*
 * Returns the tapped address to the screen that opened the chooser: sets RESULT_OK with the
 * address as an extra and finishes the activity.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brivevex.tutu.R;
import com.brivevex.tutu.supermaket.model.AddressBean;
import com.brivevex.tutu.supermaket.ui.activity.ActivityOrderChoiceAddress;

class SelectAddressClickListener implements View.OnClickListener {
    final AddressAdapter owner;
    final AddressBean addressBean;

    SelectAddressClickListener(AddressAdapter owner, AddressBean addressBean) {
        this.owner = owner;
        this.addressBean = addressBean;
    }

    @Override
    public void onClick(View v) {
        Intent returnIntent = new Intent();
        // The adapter's context must be ActivityOrderChoiceAddress, and the receiving screen has
        // to read the extra with the same intent_key_bean string resource key.
        returnIntent.putExtra(owner.context.getResources().getString(R.string.intent_key_bean), addressBean);
        ((ActivityOrderChoiceAddress) owner.context).setResult(Activity.RESULT_OK, returnIntent);
        ((ActivityOrderChoiceAddress) owner.context).finish();
    }
}
