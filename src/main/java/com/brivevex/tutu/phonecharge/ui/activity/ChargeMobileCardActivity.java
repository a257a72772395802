/*
 * Shows a web view in one of two modes chosen by the static pageMode. Mode 0 titles the screen as
 * the communication area and requests the user's purse info through
 * ChargeMobileCardNetworkCallback. Any other value titles it as the network agreement and loads
 * the agreement page directly. loadNetLoginUser fetches the login user and passes the earlier
 * network result on to ChargeMobileCardUserCallback.
 */
package com.brivevex.tutu.phonecharge.ui.activity;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.supermaket.ui.activity.ActivityBase;
import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.supermaket.ui.view.MyWebView;
import com.brivevex.tutu.ui.customeview.AbsToolbar;
import com.brivevex.tutu.wigdet.TitleView;

public class ChargeMobileCardActivity extends ActivityBase {

    @BindView(R.id.titleview)
    TitleView titleview;
    @BindView(R.id.wb_show)
    MyWebView wbShow;

    /**
     * phoneParam and pointsParam are query-string pieces; placed after shareUrl, which ends in
     * "?", they read "?phone=<number>&points=<points>".
     */
    String phoneParam = "phone=";
    String pointsParam = "&points=";

    String shareUrl = HttpConfig.serverDomain + "/share100/index.html?";

    /**
     * Static, so it must be set before the activity starts. It keeps its value for later launches
     * until some code changes it again.
     */
    public static int pageMode = 0;

    @Override
    public void initview() {
        setContentView(R.layout.activity_mobile_charge);
        ButterKnife.bind(this);
        AppUtils.initWebView(this, wbShow);
        AppUtils.setTitle(this, R.color.tab_color_green, R.color.white, "通讯专区");
        titleview.setBackFinish();
        showLoadingDialog();
        if (pageMode == 0) {
            titleview.setTitle("通讯专区");
            // Mode 0 leaves the loading dialog open while the purse request runs; the callback
            // receives this activity.
            HttpUtils.getHttpUtils().getUserPurseInfo("", new ChargeMobileCardNetworkCallback(this));
        } else {
            showLoadingDialog();
            titleview.setTitle("入网协议");
            wbShow.loadUrl("http://agreement.phonecard.example/personalAgreement.html");
        }
    }


    void loadNetLoginUser(NetworkResult networkResult) {
        showLoadingDialog();
        // A loading dialog is shown again before the login-user request, and the earlier purse
        // result rides along in the callback.
        SupermarketDataUtil.getNetLoginUser(ChargeMobileCardActivity.this,
                new ChargeMobileCardUserCallback(ChargeMobileCardActivity.this,networkResult ));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onReceiver(Context context, Intent intent) {

    }

    @Override
    public AbsToolbar toolbar() {
        return null;
    }
}
