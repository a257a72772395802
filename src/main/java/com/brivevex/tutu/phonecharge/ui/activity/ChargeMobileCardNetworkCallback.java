/*
 * Handles this activity's network response: code 0 passes the whole result to loadNetLoginUser,
 * and any other code shows the response data, not its message, as a toast.
 */
package com.brivevex.tutu.phonecharge.ui.activity;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.utils.ToastUtils;

class ChargeMobileCardNetworkCallback implements HttpUtils.ResponseListener2 {
  final ChargeMobileCardActivity activity;

  ChargeMobileCardNetworkCallback(ChargeMobileCardActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onNetworkResponse(int requestCode, NetworkResult result) {
    activity. dissmissLoadingDialog();
    if (result.getCode()==0){
      activity. loadNetLoginUser(result);
    }else {
      ToastUtils.getInstance().showToast(activity,result.getData());
    }
  }
}
