/*
 * Listens for the address-update broadcast and hands the OperaAddressEvent serialized in its
 * "oper_addr_info" extra to the FragmentMakeOrder given at construction, through its onEvent
 * method; broadcasts with any other action are ignored.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivevex.tutu.model.eventbus.OperaAddressEvent;

class AddressChangeReceiver extends BroadcastReceiver {
    final FragmentMakeOrder order;

    AddressChangeReceiver(FragmentMakeOrder target) {
        this.order = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (FragmentMakeOrder.ACTION_ADDRESS_UPDATE.equals(intent.getAction())) {
            OperaAddressEvent operaAddressEvent = (OperaAddressEvent) intent.getSerializableExtra("oper_addr_info");
            this.order.onEvent(operaAddressEvent);
        }
    }
}
