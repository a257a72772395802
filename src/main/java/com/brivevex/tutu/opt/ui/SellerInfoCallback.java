/*
 * Handles the seller-details response for StoreDetailsActivityNew. On code 0 it parses the user,
 * fills the phone and address views and attaches the call and map click handlers; any other code
 * shows the server message as a toast.
 */
package com.brivevex.tutu.opt.ui;

import android.widget.Toast;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.utils.ToastUtils;

class SellerInfoCallback implements HttpUtils.ResponseListener2 {
    final StoreDetailsActivityNew activity;

    SellerInfoCallback(StoreDetailsActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkResponse(int requestId, NetworkResult result) {
        int code = result.getCode();    //状态
        switch (code) {
            case 0:
                // The user arrives as a JSON string under "user" and is then mapped onto User.
                String json_user = result.getObjectString("user");
                activity.loginUser = result.getObject(json_user, User.class);
                if (activity.loginUser != null) {
                    activity.txtPhone.setText(activity.loginUser.getContactWay());//获取手机
                    // Dashes are stripped from the region before the street address is appended,
                    // so region "A-B" with address "C" shows as "ABC".
                    activity.txtAddress.setText(activity.loginUser.getUserRegion().getRegion().replaceAll("-", "") + activity.loginUser.getUserRegion().getAddress());//获取地址
                    // The click handlers are attached only here, so the phone and address views
                    // react to taps only after a user is parsed.
                    activity.txtPhone.setOnClickListener(new PhoneClickListener(this)); //拨打电话
                    activity.txtAddress.setOnClickListener(new MapClickListener(this));  //百度地图
                } else {
                    ToastUtils.getInstance().showToast(activity, "获取用户详情失败", Toast.LENGTH_SHORT);
                }
                // The loading dialog is dismissed here whether or not a user was parsed.
                activity.dissmissLoadingDialog();
                break;
            default:
                ToastUtils.getInstance().showToast(activity, result.getMsg(), Toast.LENGTH_SHORT);
                break;
        }


    }
}
