/*
 * Handles the server reply to a default-address change and closes the owning activity's loading
 * dialog. On code 0 it clears the default flag on the address at the owner's selected position,
 * flips the tapped check box, stores the box's new state on the tapped address and redraws the
 * list. Any other code only shows a failure toast.
 */
package com.brivevex.tutu.supermaket.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.supermaket.ui.activity.ActivityOrderChoiceAddress;
import com.brivevex.tutu.utils.ToastUtils;

class DefaultAddressCallback implements HttpUtils.ResponseListener2 {
    final View checkBoxView;
    final DefaultAddressTouchListener holder;

    DefaultAddressCallback(DefaultAddressTouchListener holder, View checkBoxView) {
        this.holder = holder;
        this.checkBoxView = checkBoxView;
    }

    /**
     * The owner's context must be an ActivityOrderChoiceAddress, or the cast on the dialog call
     * throws.
     */
    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        ((ActivityOrderChoiceAddress)this.holder.owner.context).dissmissLoadingDialog();
        if(result.getCode() == 0) {
            (this.holder.owner.items.get(this.holder.owner.selectedPosition)).setIsDefault(false);
            CheckBox checkBox = (CheckBox)this.checkBoxView;
            this.holder.addressBean.setIsDefault(!checkBox.isChecked());
            // Flips the box, so checked becomes unchecked and vice versa; the next line copies
            // that new state into the bean.
            checkBox.setChecked(checkBox.isChecked() == false);
            this.holder.addressBean.setIsDefault(checkBox.isChecked());
            this.holder.owner.notifyDataSetChanged();
            ToastUtils.getInstance().showToast(this.holder.owner.context, "操作成功");
        } else {
            ToastUtils.getInstance().showToast(this.holder.owner.context, "操作失败");
        }

    }
}
