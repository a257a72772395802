/*
 * Finishes the save flow of ActivityOrderAddAddress. It reads the server reply, fills in the new
 * address id on activity.addressBean when the server returns one, and hands that bean back to the
 * calling screen. Code 0 is the only success; a null result or any other code keeps the form open.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.brivevex.tutu.R;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.utils.ToastUtils;

/**
 * Reply to the add/update receiving address request. On success the saved address goes back to
 * the caller under intent_key_bean and the screen closes; otherwise the server message is shown
 * and the form stays open.
 */
class SaveCallback implements HttpUtils.ResponseListener2 {
    final ActivityOrderAddAddress activity;

    SaveCallback(ActivityOrderAddAddress activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkResponse(int code, NetworkResult result) {
        // A reply that arrives while the screen is already closing is dropped without touching the
        // dialog.
        if (activity.isFinishing()) {
            return;
        }
        activity.dissmissLoadingDialog();
        if (result != null && result.getCode() == 0) {
            // A new address gets its id from the server; keep it so the caller has the full bean.
            if (activity.addressBean.getDmId() == 0) {
                long dmId = readDmId(result);
                // A reply without a readable id leaves dmId at 0 instead of overwriting it with a
                // bogus value.
                if (dmId != 0) {
                    activity.addressBean.setDmId(dmId);
                }
            }
            ToastUtils.getInstance().showToast(activity, R.string.save_shipping_address_success);
            Intent data = new Intent();
            data.putExtra(activity.getResources().getString(R.string.intent_key_bean), activity.addressBean);
            // The result must be set before finish, or the caller would not receive RESULT_OK or
            // the bean.
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            String msg = result != null ? result.getMsg() : null;
            // A null result or an empty message falls back to the fixed failure text.
            ToastUtils.getInstance().showToast(activity, TextUtils.isEmpty(msg) ? "保存失败" : msg);
        }
    }

    /**
     * The reply data is the saved address (or holds its dmId); 0 when it can't be read.
     */
    private long readDmId(NetworkResult result) {
        try {
            if (!TextUtils.isEmpty(result.getData())) {
                // Data that is not a JSON object makes parsing throw, and the catch below then
                // leaves the id at 0.
                JSONObject object = JSONObject.parseObject(result.getData());
                if (object != null && object.containsKey("dmId")) {
                    // getLongValue yields 0 when the key holds null, which is the same answer as a
                    // missing key.
                    return object.getLongValue("dmId");
                }
            }
        } catch (Exception e) {
            // Not an object: the id stays unknown.
        }
        return 0;
    }
}
