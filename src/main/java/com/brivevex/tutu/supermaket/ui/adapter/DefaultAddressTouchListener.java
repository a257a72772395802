/*
 * Makes a tap on an address check box send an update request for that address, skipping the row
 * already recorded as default in the adapter.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.supermaket.model.AddressBean;
import com.brivevex.tutu.supermaket.ui.activity.ActivityOrderChoiceAddress;

class DefaultAddressTouchListener implements View.OnTouchListener{
    final AddressAdapter owner;
    final int position;
    final AddressBean addressBean;

    DefaultAddressTouchListener(AddressAdapter owner, int position, AddressBean addressBean){
        this.owner = owner;
        this.position = position;
        this.addressBean = addressBean;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The adapter's context must be ActivityOrderChoiceAddress, because it is cast here to
        // show the loading dialog.
        if (MotionEvent.ACTION_UP == event.getAction()
                && owner.selectedPosition != position) {
            //选中其他地址时发送更新地址请求
            ((ActivityOrderChoiceAddress) owner.context).showLoadingDialog();
            HttpUtils.getHttpUtils().addOrUpdateAddress("AddressAdapter", addressBean.getDmId(),
                    -1, null, null, null, null, 0,
                    0, null, 1, new DefaultAddressCallback(this, v));
        }
        // Always returns true, consuming every event, so the check box never toggles itself; its
        // checked state changes only when rows are rebound.
        return true;
    }
}
