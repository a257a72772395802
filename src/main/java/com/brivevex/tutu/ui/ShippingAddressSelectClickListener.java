/*
 * Makes the clicked row the default address. It saves the fragment's defaultIndex into
 * previousDefaultIndex and moves defaultIndex to this position. When the two differ, it refreshes
 * the selection and sends an add-or-update request for the address through HttpUtils, with the
 * fragment as callback.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.RecieverAddress;

class ShippingAddressSelectClickListener implements View.OnClickListener {
    final FragmentPersonShippingAddress.AddressAdapter holder;
    final int position;
    final RecieverAddress address;

    ShippingAddressSelectClickListener(FragmentPersonShippingAddress.AddressAdapter AddressAdapter, int position, RecieverAddress address) {
        holder = AddressAdapter;
        this.position = position;
        this.address = address;
    }

    @Override
    public void onClick(View view) {
        holder.fragment.previousDefaultIndex = holder.fragment.defaultIndex;
        holder.fragment.defaultIndex = position;
        // Clicking the row that is already default changes only the two indexes and sends no
        // request.
        if (holder.fragment.defaultIndex != holder.fragment.previousDefaultIndex) {
            holder.fragment.refreshSelection();
            HttpUtils.getHttpUtils().addOrUpdateAddress(holder.fragment.className,
                    address.getDmId(),
                    -1,
                    null,
                    null,
                    null,
                    null,
                    1,
                    holder.fragment);
        }
    }
}
