/*
 * Handles the reply to a push URL request made for ViewBXChoiceCity, and hides the loading
 * indicator on every outcome. Code 0 with data leads to reading the pushUrl field and, when that
 * is non-empty, opening ActivityShowWeb. Any other code, or a request error, shows a toast
 * instead.
 */
package com.brivevex.tutu.phonecharge.ui.view;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpRequester;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.supermaket.util.JsonUtil;
import com.brivevex.tutu.ui.ActivityShowWeb;
import com.brivevex.tutu.utils.ActivityNavigator;
import com.brivevex.tutu.utils.ToastUtils;

import org.json.JSONException;

class PushUrlRequestCallback implements HttpRequester.RequestCallback {
  final ViewBXChoiceCity city;

  PushUrlRequestCallback(ViewBXChoiceCity city) {
    this.city = city;
  }

  @Override
  public void onRequestSuccess(String requestKey, ResObj resObj, boolean flag) {
    city.dismissLoading();
    if (resObj.getCode() == 0) {
      if (resObj.getData() != null) {
        try {
          // The data object is serialized with fastjson and parsed again so the pushUrl key can be
          // read; a parse failure is only logged.
          String pushUrl = (String) JsonUtil.resolvingJsonObject(JSON.toJSONString(resObj.getData()))
              .get("pushUrl");
          if (!TextUtils.isEmpty(pushUrl)) {
            // The URL is passed through a static field, so it is set before the activity starts.
            ActivityShowWeb.url=pushUrl;
            ActivityNavigator.gotoActivity(city.context, ActivityShowWeb.class);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    } else {
      ToastUtils.getInstance().showToast(city.context, R.string.get_data_err);
    }
  }

  @Override
  public void onRequestError(String requestKey, int errorCode, String errorMsg) {
    city.dismissLoading();
    ToastUtils.getInstance().showToast(city.context, "获取信息失败！" + errorMsg);
  }
}
