/*
 * Handles old-HTTP responses for the goods details screen. Every response first hides the loading
 * dialog and stops the refresh view. A zero result code with request id 307 hands the data to
 * parseDetails, and other ids are ignored. Any non-zero code shows a network error toast and
 * closes the screen.
 */
package com.brivevex.tutu.opt.ui;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.oldhttp.HttpRequester;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.utils.ToastUtils;

class GoodsDetailsNetworkCallback implements HttpRequester.NetworkResponseListener {
  GoodsDetailsNetworkCallback(GoodsDetailsActivity target) {
    this.activity = target;
  }

  final GoodsDetailsActivity activity;

  @Override
  public void onNetworkResponse(int requestId, NetworkResult result) {
    activity.dissmissLoadingDialog();
    activity.outView.stopRefresh();
    if (result.getCode() == 0) {
      switch (requestId) {
        case 307:
        activity.parseDetails(result.getData());
        break;

        default:
        break;
      }
    } else {
      ToastUtils.getInstance().showToast(activity, R.string.toast_net_error);
      activity.finish();
    }
  }
}
