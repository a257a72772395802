/*
 * Handles picking an address, routed by who opened the screen. When the activity's "from_page"
 * extra names FragmentMakeOrder, the address is returned as "selected_addr" with RESULT_OK and the
 * activity finishes. Otherwise, only when the static operationType is 0, an OperaAddressEvent is
 * posted on the default EventBus and this fragment is closed without animation. For any other
 * value the click has no effect.
 */
package com.brivevex.tutu.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brivevex.tutu.crosslineshopping.fragment.FragmentMakeOrder;
import com.brivevex.tutu.model.RecieverAddress;
import com.brivevex.tutu.model.eventbus.OperaAddressEvent;

import org.greenrobot.eventbus.EventBus;

class ShippingAddressPickClickListener implements View.OnClickListener {
    final FragmentPersonShippingAddress.AddressAdapter holder;
    final RecieverAddress address;

    ShippingAddressPickClickListener(FragmentPersonShippingAddress.AddressAdapter AddressAdapter, RecieverAddress address) {
        holder = AddressAdapter;
        this.address = address;
    }

    @Override
    public void onClick(View view) {
        String classToBack = holder.fragment.getActivity().getIntent().getStringExtra("from_page");
        if (FragmentMakeOrder.class.getName().equals(classToBack)) {
            Intent it = new Intent();
            it.putExtra("selected_addr", address);
            holder.fragment.getActivity().setResult(Activity.RESULT_OK, it);
            holder.fragment.getActivity().finish();
        } else if (FragmentPersonShippingAddress.operationType == 0) {
            EventBus.getDefault().post(new OperaAddressEvent(OperaAddressEvent.OperaAddressAction.UPDATE_DEAL_DETAIL_ADDRESS_EXIT, address));
            holder.fragment.onBackPressed();
            holder.fragment.removeFragmentWithNoAnim(holder.fragment);
        }
    }
}
