/*
 * Handles the seller user-details response for StoreDetailsActivityNew2. On success it stores the
 * user on the activity, fills the phone and address fields and attaches their click listeners;
 * otherwise it shows a toast.
 */
package com.brivevex.tutu.opt.ui;

import android.widget.Toast;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.utils.ToastUtils;

class StoreUserInfoCallback implements HttpUtils.ResponseListener2{

    final StoreDetailsActivityNew2 activity;

    StoreUserInfoCallback(StoreDetailsActivityNew2 activity){

        this.activity = activity;
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        if (result.getCode() == 0) {
            // The "user" sub-object of the response is parsed into User; a null result takes the
            // failure-toast branch.
            activity.user = result.getObject(result.getObjectString("user"), User.class);
            if (activity.user != null) {

                activity.txtPhone.setText(activity.user.getContactWay());

                // Hyphens are stripped from the region before the street address is appended:
                // region "A-B" and address "C" give "ABC".
                activity.txtAddress.setText(activity.user.getUserRegion().getRegion().replaceAll("-", "")
                        + activity.user.getUserRegion().getAddress());

                // Both listeners get this callback, which gives them the activity, its user and
                // its fields.
                activity.txtPhone.setOnClickListener(new StoreContactPhoneClickListener(this));

                activity.txtAddress.setOnClickListener(new StoreAddressClickListener(this));

            } else {
                ToastUtils.getInstance().showToast(activity, "获取用户详情失败", Toast.LENGTH_SHORT);
            }
            activity.dissmissLoadingDialog();
        } else {
            ToastUtils.getInstance().showToast(activity, result.getMsg(), Toast.LENGTH_SHORT);
        }
    }
}
