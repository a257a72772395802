/*
 * Shows the shopping site inside a WebView and handles two server replies that arrive through the
 * HttpUtils listener. onCreate resolves the shop URL from the intent or the chosen server and
 * installs the page client. onStart reloads the page on every start, either the pending-order page
 * or the shop home with the cached user id and token. onNetworkResponse passes each reply to both
 * handlers: request code 2 stores a logged-in user and starts push and RongCloud setup, and code
 * 291 turns a payload into WeChat Pay parameters. Back either leaves the screen or steps back in
 * the WebView, depending on lastUrl.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivevex.tutu.R;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.http.ServerEnv;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.model.User;
import com.brivevex.tutu.rongcloud.RongCloudTokenManager;
import com.brivevex.tutu.services.RongCloudMessageService;
import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.thirdparty.bugly.CrashReporter;
import com.brivevex.tutu.thirdparty.bugly.buglyexception.RongCloudException;
import com.brivevex.tutu.thirdparty.push.PushManager;
import com.brivevex.tutu.thirdparty.wechat.WechatPay;
import com.brivevex.tutu.thirdparty.wechat.utils.WechatParam;
import com.brivevex.tutu.utils.LoginUtils;
import com.brivevex.tutu.utils.NetworkUtils;
import com.brivevex.tutu.utils.PreferenceUtils;
import com.brivevex.tutu.utils.StorageUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.utils.WebViewUtils;
import com.brivevex.tutu.wigdet.TitleView;

/**
 * 采购主页
 */
public class ActivityShop extends ActivityBase  implements HttpUtils.ResponseListener2{

        @BindView(R.id.titleview)
        TitleView titleview;

    @BindView(R.id.wv_shop)
    WebView mWebView;
    /**
     * The intent this activity was started with, kept from onCreate.
     */
    private Intent intent = null;

    /**
     * sShopUrl without its "/src/index.html" suffix; onStart builds the order page URL on it.
     */
    String  baseUrl=null;

    String phone=null;

    String password=null;
    /**
     * Static, so every instance shares it and the latest onCreate overwrites it; onKeyDown also
     * compares lastUrl against it.
     */
    private static String sShopUrl=null;

    /**
     * Read by onKeyDown to choose between finishing and going back; while it is null, Back always
     * finishes.
     */
    String lastUrl=null;

    private LoginUser loginUser = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_shop);


        ButterKnife.bind(this);

        intent = getIntent();
        AppUtils.setNormalTitle(titleview, intent.getStringExtra("name"));
        // An empty or missing "skipMethod" extra falls through to the server default below.
        sShopUrl = intent.getStringExtra("skipMethod");

        if (StringUtils.isEmpty(sShopUrl)) {
            sShopUrl = ServerEnv.sharedInstance().orChosenServ("http://wap.shop.example") + "/src/index.html";
        }

        baseUrl = sShopUrl.replace("/src/index.html", "");

        WebViewUtils.initWebView(mWebView, -1);
        ensureContentContainer();

    }

    @Override
    protected void onStart() {

        super.onStart();
        // Runs on every start, so returning to this screen reloads the page; a web_pay_detail
        // extra of 1 opens baseUrl plus the user_dingd page with index=dfk instead of the home
        // page.
        if (getIntent().getIntExtra("web_pay_detail", 0) == 1) {
            mWebView.loadUrl(baseUrl + "/src/user_dingd.html#index=dfk");
        } else if (LoginUtils.isLogin()) {
            // The token comes from internal storage under "tokenID" and the id from the cached
            // login user; e.g. dmId 42 and token "abc" load sShopUrl + "?userid=42&token=abc".
            String tokenId = StorageUtils.getStringFromInternalStorage("tokenID");
            long dmId = LoginUtils.getCachedLoginUser().getUser().getDmId();

            mWebView.loadUrl(sShopUrl + "?userid=" + dmId + "&token=" + tokenId);
        } else {
            mWebView.loadUrl(sShopUrl + "?userid=" + null + "&token=" + null);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                // Back with no lastUrl finishes; with a lastUrl containing sShopUrl it also
                // finishes; otherwise the WebView steps back one page, and a WebView with no
                // history finishes. Back always returns true, while other keys go to the base
                // class.
                if (mWebView.canGoBack() && lastUrl == null) {
                    finish();
                } else if (mWebView.canGoBack() && lastUrl != null) {

                    if (lastUrl.contains(sShopUrl)) {
                        finish();
                    } else {
                        mWebView.goBack();
                    }

                } else {
                    finish();
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;

    }

    /**
     * Attaches a ShopPageWebViewClient holding this activity; called once from onCreate after
     * initWebView.
     */
    private void ensureContentContainer() {

        mWebView.setWebViewClient(new ShopPageWebViewClient(this));

    }


    private void handleLoginResponse(int requestCode, NetworkResult result) {
        // Only successful replies (code 0) with request code 2 are acted on; all others are
        // ignored here.
        if (result.getCode() == 0) {

            switch (requestCode) {
                case 2:

                    LoginUser loginUser = result.getObject(LoginUser.class);
                    // The HttpUtils user token is cleared before the new user is stored.
                    HttpUtils.getHttpUtils().clearUserToken();
                    this.loginUser = loginUser;
                    User user = loginUser.getUser();
                    // Publishes the user through the static FragmentBase.loginUser before
                    // saveLoginUser is called.
                    FragmentBase.loginUser = loginUser;
                    int steps = user.getSteps();
                    loginUser.getUser().setMphonenum(phone.toString());
                    // steps 1 only saves the login user; any other value also stores the password,
                    // the user_id preference and a non-empty VistUserCode under "invitor_code",
                    // then sets up OSS, the push alias from the token id and RongCloud.
                    switch (steps) {
                        case 1:
                            FragmentBase.saveLoginUser();
                            break;
                        default:
                            loginUser.getUser().setPwd(password.toString());
                            PreferenceUtils.putLong("user_id", user.getDmId());
                            if (!TextUtils.isEmpty(loginUser.getUser().getVistUserCode()))
                                CacheManager2.sharedInstance().put("invitor_code", loginUser.getUser().getVistUserCode());
                            FragmentBase.saveLoginUser();

                            initOssClient();
                            PushManager.getInstance().setAlias(loginUser.getTokenID());
                            connectRongCloud();

                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }



    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        // Every response goes to both handlers and each filters by its own request code, so a new
        // code must not collide with 2 or 291.
        super.onNetworkResponse(requestCode, result);
        handleLoginResponse(requestCode, result);
        handlePayResponse(requestCode, result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void handlePayResponse(int requestCode, NetworkResult result) {
        if (result.getCode() == 0) {
            switch (requestCode) {
                // A malformed payload throws inside parseWechatPayJson, is printed and stops here,
                // so no payment starts.
                case 291:
                    try {
                        parseWechatPayJson(result.getData().toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    }

    private void startWechatPay(WechatParam param) {
        // WeChat's package must be installed first; otherwise a dialog asks to install it and the
        // parameters are not checked.
        boolean result = NetworkUtils.isPkgInstalled(this, "com.tencent.mm");
        if (!result) {
            ToastUtils.getInstance().showDialog(this, getString(R.string.alert_install_wechat));
        } else if ((param == null)
                || TextUtils.isEmpty(param.getAppId())
                || TextUtils.isEmpty(param.getPartnerId())
                || TextUtils.isEmpty(param.getPrepayId())
                || TextUtils.isEmpty(param.getPackageValue())
                || TextUtils.isEmpty(param.getNonceStr())
                || TextUtils.isEmpty(param.getTimeStamp())
                || TextUtils.isEmpty(param.getSign())) {
            // Reached when param is null or any of the seven fields is null or empty.
            ToastUtils.getInstance().showToast(this, R.string.pay_param_incomplete);
        } else {
            WechatPay wechatPay = new WechatPay(this, param, true);
            wechatPay.pay();
        }
    }

    private void parseWechatPayJson(String dataString){
        WechatParam param=new WechatParam();

        // Keys are read as the lowercase names in the payload, with "package" filling
        // packageValue; a missing key yields null, which startWechatPay then rejects.
        JSONObject jsonObject=JSON.parseObject(dataString);
        String appid=jsonObject.getString("appid");
        String partnerid=jsonObject.getString("partnerid");
        String prepayid=jsonObject.getString("prepayid");
        String packageValue=jsonObject.getString("package");
        String noncestr=jsonObject.getString("noncestr");
        String sign=jsonObject.getString("sign");
        String timestamp=jsonObject.getString("timestamp");

        param.setAppId(appid);
        param.setPartnerId(partnerid);
        param.setPrepayId(prepayid);
        param.setPackageValue(packageValue);
        param.setNonceStr(noncestr);
        param.setSign(sign);
        param.setTimeStamp(timestamp);

        startWechatPay(param);
    }


    //融云进行连接
    private void connectRongCloud() {

        // Does nothing unless LoginUtils reports a logged-in user; all ids come from
        // getCachedLoginUser.
        if (LoginUtils.isLogin()) {
            long userId = getCachedLoginUser().getUser().getDmId();
            try {
                RongCloudMessageService.connectRC(this, userId + "");

            } catch (Exception e) {
                // A connect failure is sent to the crash reporter with a marker suffix and does
                // not stop the token request below.
                CrashReporter.postCatchedException(new RongCloudException(e.getMessage() + "<--->融云连接失败!!!"));
            }
            // Requests the RongCloud token with the user id, nickname and head image, whether or
            // not connectRC threw.
            RongCloudTokenManager.getInstance().getRongcloudToken(this, getCachedLoginUser().getUser().getDmId() + "",
                    getCachedLoginUser().getUser().getNickname(),
                    getCachedLoginUser().getUser().getHeadimg());
        }


    }

}
