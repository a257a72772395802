/*
 * Opens FragmentEditShippingAddress for the clicked address, records it as the next fragment of
 * the adapter's fragment, and adds it into the container that suits the hosting activity.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.ActivityCompatBridge;
import com.brivevex.tutu.model.RecieverAddress;

class ShippingAddressEditClickListener implements View.OnClickListener {
    final FragmentPersonShippingAddress.AddressAdapter holder;
    final RecieverAddress address;

    ShippingAddressEditClickListener(FragmentPersonShippingAddress.AddressAdapter AddressAdapter, RecieverAddress address) {
        holder = AddressAdapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        FragmentEditShippingAddress targetFragment = FragmentEditShippingAddress.newInstance(address);
        holder.fragment.setFragmentNext(targetFragment);
        // Inside ActivityCompatBridge the fragment goes into R.id.container; in any other activity
        // it goes into R.id.activityDealDetailContainer.
        if (holder.fragment.getActivity() instanceof ActivityCompatBridge) {
            holder.fragment.addFragment(R.id.container, targetFragment);
        } else {
            holder.fragment.addFragment(R.id.activityDealDetailContainer, targetFragment);
        }
    }
}
