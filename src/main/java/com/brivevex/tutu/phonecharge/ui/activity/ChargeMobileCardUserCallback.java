/*
 * Receives the logged-in user and, using the network result captured earlier, builds the share URL
 * from the phone list and the purse total, then loads it into the web view.
 */
package com.brivevex.tutu.phonecharge.ui.activity;

import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.model.UserPurseInfo;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.supermaket.web.ShopWebViewClient;

import java.util.List;

class ChargeMobileCardUserCallback implements SupermarketDataUtil.LoginUserCallback {
  final ChargeMobileCardActivity activity;
  final NetworkResult result;

  ChargeMobileCardUserCallback(ChargeMobileCardActivity activity, NetworkResult result) {
    this.activity = activity;
    this.result = result;
  }

  @Override
  public void back(LoginUser mUser) {
    activity.dissmissLoadingDialog();
    if (mUser != null) {
      UserPurseInfo mPurseInfo = result.getObject(UserPurseInfo.class);
      List<String> mPhoneList = mUser.getUser().getPhoneList();

      if (mPhoneList != null) {
        // 拼装电话号
        for (int i = 0; i < mPhoneList.size(); i++) {
          activity.phoneParam += mPhoneList.get(i);
          if (i != mPhoneList.size() - 1) {
            activity.phoneParam += ",";
          }
        }

      }

      if (mPurseInfo != null) {
        // The purse info is also stored in the static ShopWebViewClient.sharedPurseInfo field.
        ShopWebViewClient.sharedPurseInfo = mPurseInfo;
        activity.pointsParam += mPurseInfo.getConsumeTotalAmount();
        // phoneParam, pointsParam and shareUrl are appended to and never reset, so each call
        // builds on what earlier calls left.
        activity.shareUrl += (activity.phoneParam + activity.pointsParam);
        activity.wbShow.loadUrl(activity.shareUrl);
      }

    }
  }
}
