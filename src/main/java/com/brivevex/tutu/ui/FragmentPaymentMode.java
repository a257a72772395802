/*
 * Runs the payment screen for one order. When it is created it loads the wallet balance, the
 * server's list of pay modes, the order goods and the order price. It picks the price and goods
 * endpoints by the page that opened it, or uses a fixed amount from the intent when recharging.
 * The pay button passes price, coupon and subsidy checks, then dispatches on payType to a wallet,
 * quick-pay, Alipay, WeChat, QR-code, proxy-WeChat or POS flow. Results arrive as integer request
 * types in onNetworkResponse, URL strings in onRequestSuccess, activity results and EventBus
 * PayResultEvents. Static fields such as orderId, navMode and payTradeNo are shared by every
 * instance of the fragment.
 */
package com.brivevex.tutu.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.crosslineshopping.fragment.ActivityPayOk;
import com.brivevex.tutu.crosslineshopping.fragment.FragmentMakeOrder;
import com.brivevex.tutu.crosslineshopping.view.OrdersRecyclerView;
import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.http.ServerEnv;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.Coupon;
import com.brivevex.tutu.model.OrderGoods;
import com.brivevex.tutu.model.PayModeType;
import com.brivevex.tutu.model.SubsidyRuleObj;
import com.brivevex.tutu.model.UserPurseInfo;
import com.brivevex.tutu.model.eventbus.PayResultEvent;
import com.brivevex.tutu.model.request.ReqCalculateOrderPriceObj;
import com.brivevex.tutu.model.request.ReqObj;
import com.brivevex.tutu.model.request.ReqOrderObj;
import com.brivevex.tutu.model.response.ResCalcOrderCouponPriceObj;
import com.brivevex.tutu.model.response.ResCalcOrderSubsidyPriceObj;
import com.brivevex.tutu.model.response.ResGetIsDirectObj;
import com.brivevex.tutu.model.response.ResGetPayListObj;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.supermaket.util.MyHashMap;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.thirdparty.inject.ViewInjector;
import com.brivevex.tutu.thirdparty.alipay.AlipayPayer;
import com.brivevex.tutu.thirdparty.alipay.utils.AlipayParam;
import com.brivevex.tutu.thirdparty.wechat.WechatPay;
import com.brivevex.tutu.thirdparty.wechat.utils.WechatConstants;
import com.brivevex.tutu.thirdparty.wechat.utils.WechatParam;
import com.brivevex.tutu.ui.coupon.CouponUiHelper;
import com.brivevex.tutu.ui.customeview.GridListLayoutManager;
import com.brivevex.tutu.ui.customeview.LoadImageView;
import com.brivevex.tutu.utils.ActivityHandler;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.LoginUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.NetworkUtils;
import com.brivevex.tutu.utils.QrCodeUtils;
import com.brivevex.tutu.utils.StorageUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.utils.ViewUtils;
import com.brivevex.tutu.wigdet.DialogInputPaymentPwdNew;
import com.brivevex.tutu.wigdet.SimpleAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FragmentPaymentMode extends FragmentBase {

    /**
     * Both coupon containers are made visible only when request type 1007 returns a non-empty
     * coupon list, and are hidden again when that request fails.
     */
    @BindView(R.id.couponGridAlertContainer) View mGridAlertContainer;
    @BindView(R.id.couponGridViewContainer) View mGridViewContainer;
    /**
     * Shown once a price response carries a non-empty subsidy rule list; nothing here hides it
     * again.
     */
    @BindView(R.id.subsidyRuleContainer) View mSubsidyRuleContainer;

    /**
     * Filled by request type 35; the wallet row (pay type 0) reads it on every bind to show the
     * balance, falling back to zero while it is null.
     */
    private UserPurseInfo userPurseInfo;
    /**
     * Set either by legacy request 1016 or by the htOrder goods query; payByAlipay refuses to pay
     * while this is null or empty.
     */
    private List<OrderGoods> orderGoodsList;
    /**
     * True after any successful 1007 response, even an empty one, and false after a failed one;
     * the pay button warns the user when it is false.
     */
    private boolean hasCouponList;
    /**
     * Starts true so payment is allowed before any deduction request; a failed
     * newOrderDeductionPrice sets it false and blocks startPay behind an alert, and a later
     * success sets it true again.
     */
    private boolean subsidyValid = true;
    /**
     * Gate for the pay button: set true by any price response or by the recharge branch, and reset
     * to false when a price request fails or its result cannot be parsed.
     */
    private boolean isPriceLoaded;
    /**
     * Set to 1 for orders coming from the make-order or order-list pages, otherwise taken from the
     * validateUserShop response.
     */
    int isDirectCamp;
    long lastOrderId;

    /**
     * Copied into WechatConstants.retryCount just before the WeChat app is launched; being static,
     * the value is shared by every instance.
     */
    public static int wechatPayType = 1;
    /**
     * Copied into WechatConstants.endTime just before the WeChat app is launched.
     */
    public static long wechatPayOrderId = 0;
    /**
     * Amount read from the intent extra recharge_price in the recharge flow; it becomes both the
     * original and the payable price.
     */
    private int rechargePrice;
    private TextView qrTitleView;
    LinearLayout qrPayLayout;
    private ImageView qrImageView;
    TextView qrTimeView;
    private TextView qrMsgView;
    /**
     * Set to 300 (5 * 60) each time a WeChat or Alipay QR code is received in response type 1100.
     */
    int qrExpireSeconds;
    /**
     * Built on the first showSubsidyRuleDesc call and reused after that.
     */
    AlertDialog subsidyRuleDescDialog;
    DialogInputPaymentPwdNew paymentPwdDialog;

    @BindView(R.id.practicalMoneyTextView) TextView mPracticalMoneyTextView;
    @BindView(R.id.originalCostTextView) TextView mOriginalCostTextView;
    @BindView(R.id.payRecyclerView) RecyclerView payRecyclerView;
    private PayModeAdapter payModeAdapter;
    /**
     * Points at the row whose pay type equals payType on the most recent bind, so the selection
     * listener can clear its check mark.
     */
    PayModeViewHolder selectedPayHolder;
    /**
     * Defaults to the first entry of the pay list; payByTargetUrl does nothing while it is null.
     */
    PayModeType selectedPayMode;
    CouponAdapter couponAdapter;
    SubsidyRuleAdapter subsidyRuleAdapter;
    SubsidyRuleObj selectedSubsidyRule;
    /**
     * -2 means nothing is chosen yet; the first bound row (index 0) replaces it with its own pay
     * type.
     */
    int payType = -2; // 默认支付方式
    public String skipClassName;
    /**
     * -1 means no price has arrived yet; response 1008 fills the struck-through original price
     * only while this sentinel is still set, so later responses change the payable amount alone.
     */
    private double orderPrice = -1;
    /**
     * Payable amount after coupon or subsidy; wallet-free flows (quick pay, WeChat, third-party)
     * refuse to start when it is zero or negative.
     */
    double practicalMoney; // 实付

    /**
     * Static and read by onActivityCreated: 0 means no order, and then no data is loaded at all.
     * The recharge branch overwrites it with recharge_dmId.
     */
    public static long orderId = 0;
    /**
     * Chooses what back and toolbar navigation do: 1 leaves through exitPayPage, 2 returns to the
     * previous fragment, 3 finishes the activity with a slide-out animation.
     */
    public static int navMode = 1;
    /**
     * Reset to false on every load with an order and set true only in the recharge branch.
     */
    public static boolean isRechargeFlow = false;
    /**
     * Read from the intent extra from_page. When it equals the class name of FragmentMakeOrder or
     * OrdersRecyclerView, the htOrder endpoints, the pay-ok screens and the container ids for that
     * origin are used.
     */
    String fromPage;
    /**
     * Sent as a string with newCalculateOrderPrice; it holds 0 unless assigned elsewhere.
     */
    private long couponId;
    /**
     * Created in onActivityCreated after the login check and finished in onDestroyView;
     * checkPayPassword silently does nothing while it is null.
     */
    HttpRequest apiRequest;
    PayStatusHandler payStatusHandler;

    /**
     * Handles two message codes from the host activity's handler: 0 polls the order pay status by
     * payTradeNo, and 1 shows msg.obj as dialog text.
     */
    class PayStatusHandler extends ActivityHandler {

        public PayStatusHandler(AppCompatActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // payTradeNo comes from the last '&'-separated segment of a type 101 response,
                    // so this poll only makes sense after that response.
                    HttpUtils.getHttpUtils().getOrderPayStatus2(FragmentPaymentMode.this.className, payTradeNo, FragmentPaymentMode.this);
                    break;
                case 1:
                    // Skips the dialog when the fragment is detached or its activity is closing,
                    // where a dialog could not be attached.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        ToastUtils.getInstance().showDialog(FragmentPaymentMode.this.activity, msg.obj + "");
                    }
                    break;
            }
        }
    }

    /**
     * Static, so the trade number from the last Alipay order-info response outlives this fragment
     * instance.
     */
    private static String payTradeNo = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The injector runs on the inflated view here, before onActivityCreated uses
        // payRecyclerView and the other bound fields.
        contentView = inflater.inflate(R.layout.fragment_person_payment_mode, container, false);
        new ViewInjector(this, this, contentView);

        // Created here, where getActivity() is already set, and cast to AppCompatActivity, so the
        // host must be one.
        payStatusHandler = new PayStatusHandler((AppCompatActivity) getActivity());
        return contentView;
    }

    /**
     * Used for delayed work: message 2 one second after a QR code is shown, and the refresh
     * runnables posted one second after the Alipay jump or the pay-ok button.
     */
    Handler mainHandler = new PaymentCountdownHandler(this);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a login no subscriber is registered and no request is made, so every field keeps
        // its default and the price stays unloaded.
        if (!LoginUtils.isLogin()) {
            return;
        }

        // The check keeps a second onActivityCreated from registering twice; onDestroyView
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Activity hostActivity = getActivity();
        if(hostActivity != null) {
            Intent intent = hostActivity.getIntent();
            if(intent != null) {
                fromPage = intent.getStringExtra("from_page");
            }
        }

        // Must exist before the GET calls below, and checkPayPassword depends on it later.
        apiRequest = new HttpRequest(this);

        RecyclerView couponRecyclerView = (RecyclerView) contentView.findViewById(R.id.couponListView);
        // Four coupons per row.
        RecyclerView.LayoutManager layoutManager = new GridListLayoutManager(getActivity(), 4);
        couponRecyclerView.setLayoutManager(layoutManager);
        couponAdapter = new CouponAdapter();
        couponRecyclerView.setAdapter(couponAdapter);

        qrPayLayout = (LinearLayout) contentView.findViewById(R.id.ll_pay_qrshow);
        qrTitleView = (TextView) contentView.findViewById(R.id.txt_qr_title);
        qrTimeView = (TextView) contentView.findViewById(R.id.txt_qr_time);
        qrMsgView = (TextView) contentView.findViewById(R.id.txt_qr_mg);
        qrImageView = (ImageView) contentView.findViewById(R.id.img_qr);
        payOkButton = (Button) contentView.findViewById(R.id.btn_pay_ok);
        // Setting a listener, even null, makes these views clickable, so taps on the QR overlay
        // are consumed rather than reaching the pay rows behind it.
        qrPayLayout.setOnClickListener(null);
        qrImageView.setOnClickListener(null);
        qrTimeView.setOnClickListener(null);
        qrTitleView.setOnClickListener(null);

        RecyclerView subsidyRuleRecyclerView = (RecyclerView) contentView.findViewById(R.id.subsidyRuleRecyclerView);
        subsidyRuleRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        subsidyRuleAdapter = new SubsidyRuleAdapter();
        subsidyRuleRecyclerView.setAdapter(subsidyRuleAdapter);

        payRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        payModeAdapter = new PayModeAdapter();
        payRecyclerView.setAdapter(payModeAdapter);

        // Every load below is skipped when no order id was set before this fragment started.
        if (0 != orderId) {
            // The full-screen loading view is hidden again in onRequestSuccess, and in
            // onRequestError for every URL except getPayList.
            activity.showLoadingView(true);
            HttpUtils.getHttpUtils().getUserPurseInfo(className, this);
            // This exact URL string, query included, is the key matched in onRequestSuccess;
            // changing one requires changing the other.
            apiRequest.GET("v1.0/config/getPayList?appType=1&userType=1", true);
            isRechargeFlow = false;
            /** from_page(来源页) **/
            if (!TextUtils.isEmpty(fromPage)
                    && (fromPage.equals(FragmentMakeOrder.class.getName()) || fromPage.equals(OrdersRecyclerView.class.getName()))) {
                // The htOrder endpoints live on the base URL with its "/esh" part removed; the
                // price result is matched under "v1.0/htOrder/calculateHtOrderPrice".
                apiRequest.GET(HttpConfig.baseUrl.replace("/esh",""), "v1.0/htOrder/calculateHtOrderPrice", true , orderId+"");
                apiRequest.GET(HttpConfig.baseUrl.replace("/esh",""), "v1.0/htOrder/queryOrderGoodsByOrderId", new ReqOrderObj(orderId+""));
                isDirectCamp = 1;
            } else {
                // Any other origin uses the legacy goods request, answered as request type 1016.
                HttpUtils.getHttpUtils().getOrderGoodsById(className, orderId, this);

                /** 来源处为充值处 **/
                skipClassName = getActivity().getIntent().getExtras().getString("mSkipClass");
                // skipClassName comes from the intent extras, which must be present here. Matching
                // ActivityMeRecharge switches to the recharge flow, which needs no price request.
                if (!TextUtils.isEmpty(skipClassName) && skipClassName.equals(ActivityMeRecharge.class.getName())) {
                    // Example: recharge_price 50 gives orderPrice and practicalMoney of 50, both
                    // labels show the formatted 50 and isPriceLoaded is true without any network
                    // call.
                    orderId = getActivity().getIntent().getLongExtra("recharge_dmId", 0);
                    rechargePrice = getActivity().getIntent().getIntExtra("recharge_price", 0);
                    orderPrice = rechargePrice;
                    practicalMoney = rechargePrice;
                    mOriginalCostTextView.setText(StringUtils.formatAmount(orderPrice, 2) + "元");
                    mOriginalCostTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    mPracticalMoneyTextView.setText(StringUtils.formatAmount(practicalMoney, 2) + "元");

                    isPriceLoaded = true;
                    isRechargeFlow = true;
                }
                else {
                    // Non-recharge orders from other pages ask the server for the price, sending
                    // the order and coupon ids as strings.
                    apiRequest.GET("v1.0/order/newCalculateOrderPrice", new ReqCalculateOrderPriceObj(orderId + "", couponId + ""));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any loading indicator left from before leaving the screen, for example while an
        // external pay app was in front.
        dismissLoading();
        if (!isHidden()) {
            setToolbar();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if(apiRequest != null) {
            apiRequest.finish();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setToolbar() {
        // Toolbar fields change only while the fragment is visible and a toolbar state exists; the
        // base call runs in either case.
        if (!isHidden() && toolbarState != null) {
            toolbarState.showNavigation = true;
            toolbarState.showTitle = true;
            toolbarState.showMenu = false;
            toolbarState.menuType = 0;
            toolbarState.title = "支付方式";
        }
        super.setToolbar();
    }

    private void handlePayCodeUrl(String url){
        // Scan-code types 11, 21 and 25 show a WeChat QR code, 12, 23 and 26 an Alipay QR code,
        // and 13 and 27 open the Alipay app with the code URL; any other payType leaves the screen
        // as it is.
        switch (payType) {
            // 微信扫码支付
            case 11:
            case 21:
            case 25:
                qrTitleView.setText("用微信扫一扫二维码进行支付");
                qrMsgView.setText("微信扫码支付");
                showQrCode(url);
                break;
            // 支付宝扫码支付
            case 12:
            case 23:
            case 26:
                qrTitleView.setText("用支付宝扫一扫二维码进行支付");
                qrMsgView.setText("支付宝扫码支付");
                showQrCode(url);
                break;
            // 跳转支付宝应用支付
            case 13:
            case 27:
                // The app is opened only when checkAliPayInstalled finds a handler for the alipays
                // scheme; otherwise the user is asked to install it.
                if (!checkAliPayInstalled(getActivity())) {
                    ToastUtils.getInstance().showToast(getActivity(), "请安装最新支付宝应用");
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = null;
                    try {
                        // The code URL is URL-encoded so that its own '?' and '&' stay inside the
                        // qrcode parameter of the alipays link.
                        uri =
                            Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=" + URLEncoder.encode(url, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    intent.setData(uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // About one second after the jump a refresh runnable is queued on mainHandler.
                    mainHandler.postDelayed(new PaymentRefreshRunnable(this), 1000);
                }
                break;
        }
    }

    /**
     * Builds a fresh confirmation dialog on every call; both buttons get listeners holding this
     * fragment and the dialog so they can close it.
     */
    final void showPayConfirmDialog(){
        final Dialog cameraCaptureUploadDialog = new Dialog(getActivity());
        View v = View.inflate(getActivity(),R.layout.dialog_show, null);
        v.findViewById(R.id.txt_cancel).setOnClickListener(new DismissDialogClickListener(this, cameraCaptureUploadDialog));
        v.findViewById(R.id.txt_sure).setOnClickListener(new DismissAndReloadClickListener(this, cameraCaptureUploadDialog));
        cameraCaptureUploadDialog.setContentView(v);
        cameraCaptureUploadDialog.setTitle("支付确认");
        cameraCaptureUploadDialog.setCancelable(false);
        cameraCaptureUploadDialog.setCanceledOnTouchOutside(true);
        cameraCaptureUploadDialog.show();
    }

    void showQrCode(String url){
        /** 生成二维码 **/
        qrPayLayout.setVisibility(View.VISIBLE);
        mainHandler.sendEmptyMessageDelayed(2, 1000);
        if (!TextUtils.isEmpty(url)) {
            // Draws the code into qrImageView at size 210.
            QrCodeUtils.generateQRCodeImage(url, qrImageView, 210);
        } else {
            LogUtils.e(FragmentPaymentMode.class.getName(),"二维码有误,不能为空");
            ToastUtils.getInstance().showToast(getActivity(), "二维码有误！");
        }
    }

    /** 是否安装支付宝 **/
    public static boolean checkAliPayInstalled(Context context) {

        // Returns true when the package manager finds an activity for the alipays URI, and false
        // when none resolves.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    @Override
    public void onNetworkResponse(int reqType, NetworkResult result) {
        dismissLoading();
        super.onNetworkResponse(reqType, result);
        if (activity == null) return;
        if (result.getCode() == 0) {
            switch (reqType) {
                case 1015:
                    payByAlipay(result.getObject(AlipayParam.class));
                    break;
                case 1017:
                    payByTn(result.getObjectString("tn"));
                    break;
                case 101: {
                    // Example: data "a=1&b=2&T99" gives payTradeNo "T99", and "&T99" is removed so
                    // "a=1&b=2" is passed on as the Alipay order info.
                    String tempPayTradeNo = result.getData();
                    String[] payInfo = tempPayTradeNo.split("&");
                    payTradeNo = payInfo[payInfo.length - 1];
                    payByAlipayOrderInfo(tempPayTradeNo.replace("&" + payTradeNo, ""));
                    break;
                }
                case 1010:
                    // Success: orders from the make-order or order-list pages close this activity
                    // and open ActivityPayOkNew; other origins toast, close the password dialog
                    // and leave the page.
                    if (!TextUtils.isEmpty(fromPage)
                            && (fromPage.equals(FragmentMakeOrder.class.getName()) || fromPage.equals(OrdersRecyclerView.class.getName())))
                    {
                        getActivity().finish();
                        startActivity(new Intent(getContext(), ActivityPayOkNew.class));
                    } else {
                        ToastUtils.getInstance().showToast(activity, R.string.order_payment_success);
                        if (paymentPwdDialog != null) {
                            paymentPwdDialog.dismiss();
                        }
                        exitPayPage();
                    }
                    break;
                // The same choice as 1010, but the pay-ok screen opened here is ActivityPayOk and
                // no password dialog is closed.
                case 1018:
                    if (!TextUtils.isEmpty(fromPage)
                            && (fromPage.equals(FragmentMakeOrder.class.getName()) || fromPage.equals(OrdersRecyclerView.class.getName()))) {
                        getActivity().finish();
                        startActivity(new Intent(getContext(), ActivityPayOk.class));
                    } else {
                        ToastUtils.getInstance().showToast(activity, R.string.order_payment_success);
                        exitPayPage();
                    }
                    break;
                case 1019: {
                    WechatParam param = result.getObject(WechatParam.class);
                    // The out_trade_no is stored in WechatConstants.signKey before the WeChat app
                    // is launched.
                    WechatConstants.signKey = param.getOut_trade_no();
                    payByWechatParam(param);
                    break;
                }
                // 代理微信支付
                case 1028:
                    payByWechatParam(result.getObject(WechatParam.class));
                    break;
                case 35:
                    // Refreshing every row redraws the wallet row with the new balance; the row's
                    // selection state is kept by the payType check in onBindViewHolder.
                    userPurseInfo = result.getObject(UserPurseInfo.class);
                    if(payModeAdapter != null)
                        payModeAdapter.notifyDataSetChanged();
                    break;
                case 1016:
                    orderGoodsList = result.getObjectList(OrderGoods.class);
                    break;
                case 1007: {
                    // Set before the list is checked, so an empty list still counts as a coupon
                    // response while the containers stay hidden.
                    hasCouponList = true;
                    List<Coupon> couponList = result.getObjectList(Coupon.class);
                    if(couponList != null && couponList.size() > 0) {
                        mGridAlertContainer.setVisibility(View.VISIBLE);
                        mGridViewContainer.setVisibility(View.VISIBLE);
                        couponAdapter.setGoodsList(couponList);
                        couponAdapter.notifyDataSetChanged();
                    }
                    break;
                }
                case 1008:
                    try {
                        // Set before parsing so that a missing or non-numeric paymentPrice is
                        // caught below and turns the flag back off.
                        isPriceLoaded = true;
                        double lastPracticalMoney = Double.parseDouble(result.getObjectString("paymentPrice"));
                        // Example: a first reply of 100 sets both labels to 100; a later reply of
                        // 80 leaves the struck-through 100 and shows 80 as payable.
                        if(orderPrice == -1){
                            orderPrice = lastPracticalMoney;
                            mOriginalCostTextView.setText(StringUtils.formatAmount(orderPrice, 2)+"元");
                            mOriginalCostTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
                        }
                        practicalMoney = lastPracticalMoney;
                        mPracticalMoneyTextView.setText(StringUtils.formatAmount(practicalMoney, 2)+"元");
                    } catch (Exception e){
                        isPriceLoaded = false;
                        ToastUtils.getInstance().showToast(activity, R.string.get_order_total_price_fail);
                    }
                    break;
                case 1100:
                    // The reply is read according to the currently selected payType: 20 and 22
                    // carry app pay parameters, 21 and 23 a JSON object with codeUrl; other types
                    // ignore it.
                    switch (payType){
                        case 20:
                            payByWechatParam(result.getObject(WechatParam.class));
                            break;
                        case 21: {
                            String wechatTempPayTradeNo = result.getData();
                            // An empty reply is ignored without any message; only a JSON object
                            // whose codeUrl is empty produces the error toast.
                            if(!TextUtils.isEmpty(wechatTempPayTradeNo)){
                                JSONObject jObj = JSON.parseObject(wechatTempPayTradeNo);
                                qrExpireSeconds = 5 * 60;
                                String codeUrl = jObj.getString("codeUrl");
                                if(!TextUtils.isEmpty(codeUrl)){
                                    handlePayCodeUrl(codeUrl);
                                }else{
                                    ToastUtils.getInstance().showToast(activity, "二维码有误");
                                }
                            }
                            break;
                        }
                        case 22:
                            payByAlipay(result.getObject(AlipayParam.class));
                            break;
                        case 23: {
                            String tempPayTradeNo = result.getData();
                            if(!TextUtils.isEmpty(tempPayTradeNo)){
                                JSONObject jObj = JSON.parseObject(tempPayTradeNo);
                                qrExpireSeconds = 5 * 60;
                                String codeUrl = jObj.getString("codeUrl");
                                if(!TextUtils.isEmpty(codeUrl)){
                                    handlePayCodeUrl(codeUrl);
                                }else{
                                    ToastUtils.getInstance().showToast(activity, "二维码有误");
                                }
                            }
                            break;
                        }
                    }
                    break;
            }
        } else {
            // Failure branch: the listed request types fail silently, 1007 hides the coupon
            // section, 1008 marks the price as not loaded, and any other type shows the message
            // mapped to the result code.
            switch (reqType) {
                case 35:
                case 1010:
                case 1015:
                case 1016:
                case 1017:
                case 1018:
                case 1019:
                    break;
                case 1007:
                    hasCouponList = false;
                    mGridAlertContainer.setVisibility(View.GONE);
                    mGridViewContainer.setVisibility(View.GONE);
                    break;
                case 1008:
                    isPriceLoaded = false;
                    break;
                default:
                    ToastUtils.getInstance().showToast(activity, Constants.errorMessages.get(result.getCode()));
                    break;
            }
        }
    }

    /**
     * Formats the price to two places and shrinks the decimals with small tags, for example 12.5
     * to "¥12<small>.50</small>". When the formatted text has no '.', the raw double is used
     * followed by a fixed ".00".
     */
    private String formatPriceHtml(double price){
        String temp = StringUtils.formatAmount(price, 2);
        String[] priceArray = temp.split("[.]");
        if(priceArray.length > 1) {
            temp = "¥" + priceArray[0] + "<small>." + priceArray[1] + "</small>";
        }else{
            temp = "¥" + price + "<small>.00</small>";
        }
        return temp;
    }

    private Button payOkButton;
    /**
     * Both button ids are routed here by the injector; the id decides which flow runs.
     */
    @OnClick({R.id.subPayBtn, R.id.btn_pay_ok})
    public void onClickByButterknife(View v) {
        switch (v.getId()) {
            case R.id.btn_pay_ok:
                showLoading();
                // Closing the QR overlay and refreshing one second later lets the status check run
                // after the user says the scan is done.
                qrPayLayout.setVisibility(View.GONE);
                mainHandler.postDelayed(new PaymentRefreshAfterRunnable(this), 1000);
                break;
            case R.id.subPayBtn:

                // The checks run in order: the price must be loaded, then the coupon warning, then
                // the subsidy warning, and only then startPay.
                if(!isPriceLoaded){
                    ToastUtils.getInstance().showToast(activity, R.string.alert_no_pay_price_error);
                    return;
                }
                // The coupon warning appears only for a non-empty fromPage that is neither
                // make-order nor order-list and when no coupon response has succeeded.
                if (hasCouponList == false && !TextUtils.isEmpty(fromPage)
                        && !fromPage.equals(FragmentMakeOrder.class.getName()) && !fromPage.equals(OrdersRecyclerView.class.getName())){
                    showAlertDialog(getString(R.string.pay_alert_no_coupon_info));
                }else if (subsidyValid == false){
                    showAlertDialog(getString(R.string.pay_alert_no_subsidyrule_info));
                }else {
                    startPay();
                }
                break;
        }
    }

    final void startPay(){
        // payType holds the pay type of the selected row; a value with no case, including the
        // initial -2 when the list is empty, shows a retry toast.
        switch (payType) {
            // 快捷支付
            case -1:
                payByQuickPay();
                break;
            // 钱包支付
            case 0:
                // The wallet first needs a pay password; success leads on to loadWalletPayMethods
                // and failure to the set-password dialog.
                checkPayPassword();
                break;
            case 1: // 支付宝
                HttpUtils.getHttpUtils().getAlipayPayParam2(className, orderId, this);
                break;
            case 2: // 微信
                payByWechat();
                break;
            case 11:
            case 12:
            case 13:
            case 25:
            case 26:
            case 27:
                payByTargetUrl();
                break;
            case 20:
            case 21:
            case 22:
            case 23:
                payByThirdParty(payType);
                break;
            // 代理微信支付
            case 24:
                payByProxyWechat();
                break;
            // POS支付
            case 30:
                // The POS check fragment is added to R.id.container for make-order or order-list
                // origins and to R.id.activityPaymentContainer otherwise; with order id 0 nothing
                // happens.
                if ( 0 != orderId) {
                    FragmentPOSPayCheck fragment = FragmentPOSPayCheck.newInstance(orderId);
                    setFragmentNext(fragment);
                    if (!TextUtils.isEmpty(fromPage)
                            && (fromPage.equals(FragmentMakeOrder.class.getName()) || fromPage.equals(OrdersRecyclerView.class.getName()))) {
                        addFragment(R.id.container, fragment);
                    } else {
                        addFragment(R.id.activityPaymentContainer, fragment);
                    }
                }
                break;
            default:
                ToastUtils.getInstance().showToast(activity, "支付状态异常, 请重试");
                break;
        }
    }

    /**
     * Posts orderId and the selected mode's pay type to that mode's own targetUrl, with a leading
     * '/'; the reply goes to a PaymentCodeRequestCallback rather than to this fragment.
     */
    private void payByTargetUrl(){
        if(selectedPayMode != null){
            showLoading();
            MyHashMap map = new MyHashMap();
            map.put("orderId", orderId + "");
            map.put("payType", selectedPayMode.getPayType() + "");
            new HttpRequest(new PaymentCodeRequestCallback(this)).POST("/"+selectedPayMode.getTargetUrl(), true, map);
        }
    }

     void payByThirdParty(int payType) {
        // Only type 20 needs the WeChat app installed; the QR types 21 and 23 and the Alipay type
        // 22 skip that check. The parameter hides the field of the same name.
        if (payType == 20 && !NetworkUtils.isPkgInstalled(activity, "com.tencent.mm")) { // 微信
            ToastUtils.getInstance().showDialog(activity, getString(R.string.alert_install_wechat));
        } else if (practicalMoney <= 0) {
            ToastUtils.getInstance().showToast(getActivity(), R.string.select_fastlift_balance_pay);
        } else if ( 0 != orderId ) {
            showLoading();
            // The reply is handled by this fragment's onNetworkResponse.
            HttpUtils.getHttpUtils().getThirdPayParam(className, orderId, payType, this);
        } else {
            ToastUtils.getInstance().showToast(getActivity(), R.string.order_exception);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar navigation id is handled; other clicks are ignored.
        switch (v.getId()) {
            case R.id.toolbarNavigation:
                if (navMode == 1) {
                    exitPayPage();
                } else if (navMode == 2) {
                    // With no previous fragment, mode 2 falls back to the base class click
                    // handling.
                    if (previousFragment != null) {
                        showFragment(previousFragment, true);
                    } else {
                        super.onClick(v);
                    }
                } else if (navMode == 3) {
                    getActivity().finish();
                    getActivity().overridePendingTransition(0,R.anim.close_right_out);
                }
                break;
        }
    }

    @Override
    protected boolean checkResponse(int method, String url, int code, String message) {
        // Returns false only for the pay-password check and true for every other URL.
        if (url.equals("v1.0/userwallet/checkExistPayPwd")) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestSuccess(String url, ResObj response, boolean issame){
        super.onRequestSuccess(url, response, issame);
        if (activity == null) return;
        dismissLoading();
        activity.showLoadingView(false);
        if (ResObj.CODE_SUCCESS == response.getCode()) {
            switch (url) {
                case "v1.0/wallet/validateUserShop":
                    isDirectCamp = ((ResGetIsDirectObj) response.getData()).getIsDirectCamp();
                    break;
                case "v1.0/config/getPayList?appType=1&userType=1":
                    ResGetPayListObj resGetPayListObj = (ResGetPayListObj) response.getData();
                    if ((resGetPayListObj != null) && (payModeAdapter != null)) {
                        List<PayModeType> payModeTypeList = resGetPayListObj.getList();
                        // 充值时不提供钱包支付
                        skipClassName = getActivity().getIntent().getExtras().getString("mSkipClass");
                        if (!TextUtils.isEmpty(skipClassName) && skipClassName.equals(ActivityMeRecharge.class.getName())) {
                            for(int i=0; i<payModeTypeList.size(); i++){
                                if(payModeTypeList.get(i).getPayType() == 0){
                                    payModeTypeList.remove(i);
                                    break;
                                }
                            }
                        }
                        // The first remaining mode becomes the default; with an empty list
                        // selectedPayMode keeps its earlier value.
                        if(payModeTypeList.size() > 0){
                            selectedPayMode = payModeTypeList.get(0);
                        }
                        payModeAdapter.setPayModeTypeList(payModeTypeList);
                        payModeAdapter.notifyDataSetChanged();
                        payRecyclerView.setVisibility(View.VISIBLE);
                    }
                    break;
                case "v1.0/htOrder/calculateHtOrderPrice":
                case "v1.0/order/newCalculateOrderPrice":
                    try {
                        isPriceLoaded = true;
                        // A new price clears any chosen subsidy rule, since the rule list shown
                        // below is the one from this reply.
                        selectedSubsidyRule = null;
                        // Any other payload type is ignored without an error, and isPriceLoaded
                        // stays true.
                        if(response.getData() instanceof ResCalcOrderCouponPriceObj) {
                            ResCalcOrderCouponPriceObj couponPriceObj = (ResCalcOrderCouponPriceObj) response.getData();
                            orderPrice = couponPriceObj.getOrderPrice();
                            practicalMoney = couponPriceObj.getPaymentPrice();
                            mOriginalCostTextView.setText(StringUtils.formatAmount(orderPrice, 2) + "元");
                            mPracticalMoneyTextView.setText(StringUtils.formatAmount(practicalMoney, 2) + "元");
                            mOriginalCostTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                            if(subsidyRuleAdapter != null && couponPriceObj.getRule() != null && !couponPriceObj.getRule().isEmpty()){
                                mSubsidyRuleContainer.setVisibility(View.VISIBLE);
                                subsidyRuleAdapter.setmSubsidyRuleList(couponPriceObj.getRule());
                            }
                        }
                    } catch (Exception e) {
                        isPriceLoaded = false;
                        ToastUtils.getInstance().showToast(activity, R.string.get_order_total_price_fail);
                    }
                    break;
                case "v1.0/order/newOrderDeductionPrice":
                case "v1.0/htOrder/replenishmentOrder":
                    // Any success here re-enables payment, even when the payload is of another
                    // type and the prices stay unchanged.
                    subsidyValid = true;
                    if(response.getData() instanceof ResCalcOrderSubsidyPriceObj){
                        ResCalcOrderSubsidyPriceObj subsidyPriceObj = (ResCalcOrderSubsidyPriceObj) response.getData();
                        orderPrice = subsidyPriceObj.getOrderPrice();
                        mOriginalCostTextView.setText(StringUtils.formatAmount(orderPrice, 2) + "元");
                        mOriginalCostTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        practicalMoney = subsidyPriceObj.getPaymentPrice();
                        mPracticalMoneyTextView.setText(StringUtils.formatAmount(practicalMoney, 2) + "元");
                    }
                    break;
                case "v1.0/wallet/payByUserWallet":
                    if (!TextUtils.isEmpty(fromPage)
                            && (fromPage.equals(FragmentMakeOrder.class.getName()) || fromPage.equals(OrdersRecyclerView.class.getName())))
                    {
                        getActivity().finish();
                        startActivity(new Intent(getContext(), ActivityPayOk.class));
                    } else {
                        ToastUtils.getInstance().showToast(activity, R.string.order_payment_success);
                        if (paymentPwdDialog != null) {
                            paymentPwdDialog.dismiss();
                        }
                        exitPayPage();
                    }
                    break;
                case "v1.0/userwallet/checkExistPayPwd":
                    // 支付密码校验成功
                    loadWalletPayMethods();
                    break;
                case "v1.0/htOrder/queryOrderGoodsByOrderId":
                    // The list is stored without checking its element type.
                    if(response.getData() instanceof List<?>) {
                        orderGoodsList = (List<OrderGoods>) response.getData();
                    }
                    break;
            }

        } else {
            switch (url) {
                // On a failed reply the loading view is shown again for this URL.
                case "v1.0/config/getPayList":
                    activity.showLoadingView(true);
                    break;
                case "v1.0/order/newCalculateOrderPrice":
                    // A failed price reply blocks the pay button until a later price reply
                    // succeeds.
                    isPriceLoaded = false;
                    break;
                case "v1.0/userwallet/checkExistPayPwd":
                    // 支付密码校验失败提示去设置
                    showNoPayPwdDialog();
                    break;
                case "v1.0/order/newOrderDeductionPrice":
                    subsidyValid = false;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestError(String url, int errorCode, String errorMsg) {
        super.onRequestError(url, errorCode, errorMsg);
        dismissLoading();
        if(!url.equals("v1.0/config/getPayList") && activity != null){
            activity.showLoadingView(false);
        }
    }

    private String getNoPayPwdTipHtml() {
        // HTML markup for the no-password dialog, rendered through Html.fromHtml; the red font
        // tags highlight two phrases.
        return "&nbsp;您尚未设定支付密码，如需进行<br/>＂付款＂与＂提现＂操作，请前往＂钱包＂<br/>&nbsp;" +
                "<font color='#ff2d4b'>支付密码管理</font>进行设定！<font color='#ff2d4b'>现在去！</font>";
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when the press was handled here. An open QR overlay is always closed first,
        // before navMode is looked at.
        boolean isHandle = true;
        if (qrPayLayout.getVisibility() == View.VISIBLE) {
            qrPayLayout.setVisibility(View.GONE);
        } else if (navMode == 1) {
            exitPayPage();
        } else if (navMode == 2) {
            isHandle = super.onBackPressed();
        } else if (navMode == 3) {
            getActivity().finish();
            getActivity().overridePendingTransition(0,R.anim.close_right_out);
            // Mode 3 finishes the activity but reports the press as unhandled.
            isHandle = false;
        } else {
            isHandle = false;
        }
        return isHandle;
    }

    /**
     * 检查支付密码
     */
    final void checkPayPassword() {
        // The reply is matched under "v1.0/userwallet/checkExistPayPwd" in onRequestSuccess.
        if (apiRequest != null) {
            showLoading();
            apiRequest.POST("v1.0/userwallet/checkExistPayPwd", new ReqObj());
        }
    }

    private void payByQuickPay(){
        // Order of checks: network, then payable amount, then order id and the stored token.
        if (!NetworkUtils.isNetworkAvaliable()) {
            ToastUtils.getInstance().showToast(activity, R.string.tip_network_error);
        } else if (practicalMoney <= 0) {
            ToastUtils.getInstance().showToast(activity, R.string.select_fastlift_balance_pay);
        }  else {
            // The token is read from internal storage under "tokenID"; an empty value stops the
            // flow.
            String AliToken = StorageUtils.getStringFromInternalStorage("tokenID");
            if ( 0 == orderId || TextUtils.isEmpty(AliToken)) {
                ToastUtils.getInstance().showToast(activity, R.string.pay_param_incomplete);
            } else {
                Intent intent = new Intent(activity, ActivityPayBrowser.class);
                intent.putExtra("default_title", "快捷支付");
                intent.putExtra("need_update_title", false);
                intent.putExtra("to_type", "open_boc_pay_page");
                Bundle bundle = new Bundle();
                String tempOrderId = null,tempAliToken = null;
                // If encoding fails, the affected value stays null and "null" ends up in the URL.
                try {
                    tempOrderId = URLEncoder.encode( String.valueOf(orderId),"UTF-8");
                    tempAliToken = URLEncoder.encode( String.valueOf(AliToken),"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Example: order 123 and payable 80.0 give
                // ".../v1.0/allpay/toPay?orderId=123&token=<encoded token>&price=80.0"; the price
                // is the raw double, not encoded.
                bundle.putString("request_url", ServerEnv.sharedInstance().currServDomainName() + "/v1.0/allpay/toPay?orderId=" + tempOrderId + "&token=" + tempAliToken +"&price="+practicalMoney );
                intent.putExtra("extra_data", bundle);
                activity.startActivity(intent);
            }
        }
    }

    private void payByWechat(){
        if (!NetworkUtils.isPkgInstalled(activity, "com.tencent.mm")) {
            ToastUtils.getInstance().showDialog(activity, getString(R.string.alert_install_wechat));
        } else if (practicalMoney <= 0 ) {
            ToastUtils.getInstance().showToast(activity, R.string.select_fastlift_balance_pay);
        } else if ( 0 != orderId) {
            showLoading();
            // The 2 is passed with the order id; the reply carries WeChat app parameters.
            HttpUtils.getHttpUtils().getWechatPayParam2(className, orderId, 2, this);
        } else {
            ToastUtils.getInstance().showToast(activity, R.string.order_exception);
        }
    }

    /**
     * 请求代理微信支付参数
     */
    private void payByProxyWechat(){
        if (!NetworkUtils.isPkgInstalled(activity, "com.tencent.mm")) {
            ToastUtils.getInstance().showDialog(activity, getString(R.string.alert_install_wechat));
        } else if (practicalMoney <= 0 ) {
            ToastUtils.getInstance().showToast(activity, R.string.select_fastlift_balance_pay);
        } else if ( 0 != orderId) {
            showLoading();
            // The reply comes back as request type 1028.
            HttpUtils.getHttpUtils().getProxyWechatPayParam(className, orderId, this);
        } else {
            ToastUtils.getInstance().showToast(activity, R.string.order_exception);
        }
    }

    private void payByAlipay(AlipayParam alipayParam) {
        // Any empty Alipay key field, a missing goods list or order id 0 stops payment with the
        // incomplete-parameters toast.
        if (alipayParam == null
                || TextUtils.isEmpty(alipayParam.getCallback())
                || TextUtils.isEmpty(alipayParam.getDefault_partner())
                || TextUtils.isEmpty(alipayParam.getDefault_seller())
                || TextUtils.isEmpty(alipayParam.getPrivate_key())
                || TextUtils.isEmpty(alipayParam.getPublic_key())
                || orderGoodsList == null
                || orderGoodsList.size() == 0
                || 0 == orderId) {
            ToastUtils.getInstance().showToast(activity, R.string.pay_param_incomplete);
        } else {
            // The SDK call gets the order id, the goods and the payable amount; its result goes to
            // an AlipayPayResultListener holding this fragment.
            AlipayPayer.pay(activity, alipayParam, orderId, orderGoodsList, practicalMoney, new AlipayPayResultListener(this));
        }
    }

    private void payByAlipayOrderInfo(String payParam){
        if(TextUtils.isEmpty(payParam)){
            ToastUtils.getInstance().showToast(activity, R.string.pay_param_incomplete);
        }else{
            // The order-info string from response 101 is passed straight to the SDK, and the
            // result goes to an AlipayPayResultCallback.
            AlipayPayer.pay2(activity, payParam, new AlipayPayResultCallback(this));
        }
    }

    private void payByWechatParam(WechatParam wechatParam) {
        // All seven WeChat request fields must be non-empty before the app is launched.
        if (wechatParam == null
                || TextUtils.isEmpty(wechatParam.getAppId())
                || TextUtils.isEmpty(wechatParam.getPartnerId())
                || TextUtils.isEmpty(wechatParam.getPrepayId())
                || TextUtils.isEmpty(wechatParam.getPackageValue())
                || TextUtils.isEmpty(wechatParam.getNonceStr())
                || TextUtils.isEmpty(wechatParam.getTimeStamp())
                || TextUtils.isEmpty(wechatParam.getSign())) {
            ToastUtils.getInstance().showToast(activity, R.string.pay_param_incomplete);
        } else {
            // These three static values are stored just before launch, and a loading dialog stays
            // up while the WeChat app is in front.
            WechatConstants.retryCount = wechatPayType;
            WechatConstants.startTime = orderId;
            WechatConstants.endTime = wechatPayOrderId;
            showLoadingDialog2("支付中...");
            WechatPay pay = new WechatPay(activity, wechatParam);
            pay.pay();
        }
    }

    private void payByTn(String payParam){
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A null result intent is ignored; a detached fragment reports a status error and leaves
        // the page.
        if (data == null) return;
        if (activity == null) {
            ToastUtils.getInstance().showToast(ApplicationLike.instance, R.string.payemnt_status_exception);
            exitPayPage();
            return;
        }
        // The outcome comes from the "pay_result" extra, compared ignoring case: success triggers
        // a status query, while fail and cancel only toast.
        String resultStr = data.getExtras().getString("pay_result");
        if (!TextUtils.isEmpty(resultStr)) {
            if (resultStr.equalsIgnoreCase("success")) {
                queryPayStatus(-1);
            } else if (resultStr.equalsIgnoreCase("fail")) {
                ToastUtils.getInstance().showToast(activity, "支付失败");
            } else if (resultStr.equalsIgnoreCase("cancel")) {
                ToastUtils.getInstance().showToast(activity, "取消支付");
                // In the recharge flow a cancel also closes the activity with the slide-out
                // animation.
                if (!TextUtils.isEmpty(skipClassName) && skipClassName.equals(ActivityMeRecharge.class.getName())) {
                    getActivity().finish();
                    getActivity().overridePendingTransition(0,R.anim.close_right_out);
                }
            }
        } else {
            ToastUtils.getInstance().showToast(ApplicationLike.instance, R.string.payemnt_status_exception);
        }

    }

    private void queryPayStatus(int qrcodePosPayStatus){
        // Does nothing for order id 0. The flag is -1 for browser and activity results and 30 for
        // POS events.
        if (0 != orderId) {
            showLoading();
            HttpUtils.getHttpUtils().getOrderPayStatus(className, orderId, qrcodePosPayStatus, this);
        }
    }

    void exitPayPage() {
        // Scan types 11, 12 and 13 close only after a five-second delay with loading shown; every
        // other type closes at once.
        if (payType != 12 && payType != 11 && payType != 13) {
            closePayPage();
        } else {
            // 扫码支付时延迟关闭
            showLoading();
            // The Handler is created on the calling thread, so this must run on a thread with a
            // Looper, such as the main thread.
            new Handler().postDelayed(new ClosePayPageRunnable(this), 5000);
        }
    }

    final void closePayPage() {
        // Closes the account and order activities, broadcasts the order-success action and
        // finishes the host; nothing happens once detached.
        if (activity != null) {
            activity.closeMyAccountActivity();
            activity.closeOrderActivity();
            getActivity().sendBroadcast(new Intent("BROADCAST_ACTION_MOBILE_BE_ORDER_SUCCESS"));
            activity.finish();
        }
    }

    /**
     * Holds the views of one pay-mode row; the check mark and money text are reset on each bind.
     */
    class PayModeViewHolder extends RecyclerView.ViewHolder {
        View payModeContainer;
        LoadImageView headImageView;
        TextView payModeText;
        TextView payModeMoney;
        LoadImageView checkedImageView;

        public PayModeViewHolder(View itemView) {
            super(itemView);
            payModeContainer = itemView.findViewById(R.id.payModeContainer);
            headImageView = (LoadImageView) itemView.findViewById(R.id.payModeHeadImg);
            payModeText = (TextView) itemView.findViewById(R.id.payModeText);
            payModeMoney = (TextView) itemView.findViewById(R.id.payModeMoney);
            checkedImageView = (LoadImageView) itemView.findViewById(R.id.payModeCheckedImage);
        }
    }

    /**
     * The list is replaced by reference, so callers must call notifyDataSetChanged afterwards, as
     * onRequestSuccess does.
     */
    public class PayModeAdapter extends RecyclerView.Adapter {
        // The listeners split out of this class reach the enclosing fragment through this field.
        final FragmentPaymentMode fragment = FragmentPaymentMode.this;

        private List<PayModeType> payModeTypeList = new ArrayList<>();

        public void setPayModeTypeList(List<PayModeType> temp){
            payModeTypeList = temp;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.pay_list_item, parent, false);
            PayModeViewHolder viewHolder = new PayModeViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(holder != null) {
                // Uses the holder's adapter position and skips binding when it is out of range,
                // such as -1 while a change is pending.
                int index = holder.getAdapterPosition();
                if(index >= 0 && index < payModeTypeList.size()){
                    PayModeViewHolder viewHolder = (PayModeViewHolder)holder;
                    PayModeType payModeType = payModeTypeList.get(index);
                    viewHolder.payModeText.setText(payModeType.getCation());
                    // Money text and check mark are hidden first because recycled holders may
                    // still show them from another row.
                    viewHolder.payModeMoney.setVisibility(View.GONE);
                    viewHolder.checkedImageView.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.payment_mode_check));
                    viewHolder.checkedImageView.setVisibility(View.GONE);
                    // Row 0 is the selection until the user picks a mode; a full refresh, such as
                    // one after the purse info loads, keeps the picked mode checked.
                    if(index == 0 && payType == -2){
                        payType = payModeType.getPayType();
                    }
                    // Only the row matching payType shows the check mark and becomes
                    // selectedPayHolder.
                    if(payModeType.getPayType() == payType){
                        selectedPayHolder = viewHolder;
                        viewHolder.checkedImageView.setVisibility(View.VISIBLE);
                    }

                    switch (payModeType.getPayType()){
                        case -1: // 快捷支付
                            viewHolder.headImageView.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.payment_mode_head_image_boc));
                            break;
                        case 0:// 钱包支付
                            viewHolder.headImageView.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.ic_launcher));
                            viewHolder.payModeMoney.setVisibility(View.VISIBLE);
                            // A missing purse or a zero or negative balance shows as a zero
                            // amount.
                            if(userPurseInfo != null && userPurseInfo.getTotalAmount() > 0){
                                viewHolder.payModeMoney.setText(Html.fromHtml(formatPriceHtml(userPurseInfo.getTotalAmount())));
                            }else {
                                viewHolder.payModeMoney.setText(Html.fromHtml(formatPriceHtml(0)));
                            }
                            break;
                        case 1: // 支付宝
                            viewHolder.headImageView.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.payment_mode_head_image_alipay));
                            break;
                        case 2: // 微信支付
                            viewHolder.headImageView.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.payment_mode_head_image_wechat));
                            break;
                        case 11:
                            viewHolder.headImageView.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.payment_mode_head_image_wechat));
                            break;
                        case 12:
                        case 13:
                            viewHolder.headImageView.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.payment_mode_head_image_alipay));
                            break;
                        case 20:
                        case 21:
                            viewHolder.headImageView.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.payment_mode_head_image_wechat));
                            break;
                        case 22:
                        case 23:
                            viewHolder.headImageView.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.payment_mode_head_image_alipay));
                            break;
                        case 24:
                        case 25:
                            viewHolder.headImageView.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.payment_mode_head_image_wechat));
                            break;
                        case 26:
                        case 27:
                            viewHolder.headImageView.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.payment_mode_head_image_alipay));
                            break;
                        case 30: // POS支付
                            viewHolder.headImageView.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.payment_mode_head_image_pos));
                            break;
                        default:
                            break;
                    }

                    // A new listener is attached on every bind, so it always holds the row's
                    // current mode.
                    viewHolder.itemView.setOnClickListener(new PayModeSelectClickListener(this, viewHolder, payModeType));
                }
            }
        }

        @Override
        public int getItemCount() {
            return payModeTypeList.size();
        }
    }

    /**
     * Holds the value text and select icon of one coupon cell.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {
        TextView couponValueText;
        ImageView couponSelectImage;

        public CouponViewHolder(View itemView) {
            super(itemView);
            couponValueText = (TextView) itemView.findViewById(R.id.couponValueView);
            couponSelectImage = (ImageView) itemView.findViewById(R.id.couponSelectView);
        }
    }

    /**
     * Backs the four-column coupon grid; a coupon's own selected flag decides its icon.
     */
    class CouponAdapter extends RecyclerView.Adapter {
        // The listeners split out of this class reach the enclosing fragment through this field.
        final FragmentPaymentMode fragment = FragmentPaymentMode.this;

        List<Coupon> couponList;

        public CouponAdapter() {
            couponList = new ArrayList<>();
        }

        public void setGoodsList(List<Coupon> tempList) {
            // Replaces the list by reference without notifying; the 1007 handler notifies right
            // after.
            couponList = tempList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = null;
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.person_payment_mode_coupon_item, parent, false);
            CouponViewHolder viewHolder = new CouponViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder != null) {
                int index = holder.getAdapterPosition();
                // Binds only for an adapter position inside the list; null coupons leave the cell
                // as recycled.
                if (index < couponList.size() && index > -1) {
                    CouponViewHolder couponHolder = (CouponViewHolder) holder;
                    Coupon coupon = couponList.get(index);
                    if(coupon != null) {
                        if (coupon.getSelected()) {
                            couponHolder.couponSelectImage.setImageResource(R.drawable.payment_mode_coupon_checked);
                        } else {
                            couponHolder.couponSelectImage.setImageResource(R.drawable.payment_mode_coupon_uncheck);
                        }
                        couponHolder.couponValueText.setText(coupon.getMeasure());
                        // findViewById on a view that carries the id itself returns that same
                        // view, so the icon is applied to couponValueText.
                        CouponUiHelper.getInstance().setCouponIconOld(coupon.getType(), couponHolder.couponValueText.findViewById(R.id.couponValueView));
                        // The listener gets the coupon and its index, so the selection can update
                        // that cell.
                        couponHolder.itemView.setOnClickListener(new CouponSelectClickListener(this, coupon, index));
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return couponList.size();
        }
    }

    class SubsidyRuleViewHolder extends RecyclerView.ViewHolder {
        LoadImageView selectedImageView;
        TextView ruleText;
        TextView rulePriceText;
        LoadImageView ruleDesImageView;
        public SubsidyRuleViewHolder(View itemView) {
            super(itemView);
            selectedImageView = (LoadImageView) itemView.findViewById(R.id.subsidyRuleSelectedImageView);
            ruleText = (TextView) itemView.findViewById(R.id.subsidyRuleTextView);
            rulePriceText = (TextView) itemView.findViewById(R.id.subsidyRulePriceTextView);
            ruleDesImageView = (LoadImageView) itemView.findViewById(R.id.subsidyRuleDesImageView);
        }
    }

    /**
     * Backs the vertical list of subsidy rules; unlike the other adapters, its setter notifies on
     * its own.
     */
    class SubsidyRuleAdapter extends RecyclerView.Adapter {
        // The listeners split out of this class reach the enclosing fragment through this field.
        final FragmentPaymentMode fragment = FragmentPaymentMode.this;

        List<SubsidyRuleObj> subsidyRuleList = new ArrayList<>();

        public void setmSubsidyRuleList(List<SubsidyRuleObj> listList) {
            this.subsidyRuleList = listList;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.person_payment_subsidy_rule_item, parent, false);
            SubsidyRuleViewHolder viewHolder = new SubsidyRuleViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder != null) {
                int index = holder.getAdapterPosition();
                if (index < subsidyRuleList.size() && index > -1) {
                    SubsidyRuleViewHolder viewHolder = (SubsidyRuleViewHolder) holder;
                    SubsidyRuleObj subsidyRuleObj = subsidyRuleList.get(index);
                    if(subsidyRuleObj != null) {
                        // The same checked and unchecked drawables as the coupon cells show a
                        // rule's selection.
                        if (subsidyRuleObj.getSelected()) {
                            viewHolder.selectedImageView.setImageResource(R.drawable.payment_mode_coupon_checked);
                        } else {
                            viewHolder.selectedImageView.setImageResource(R.drawable.payment_mode_coupon_uncheck);
                        }
                        viewHolder.ruleText.setText(subsidyRuleObj.getConstantName());
                        // Shown as a deduction, for example a rule worth 5 appears as "-" plus the
                        // formatted 5 plus "元".
                        viewHolder.rulePriceText.setText("-" + StringUtils.formatAmount(subsidyRuleObj.getDeductionPrice(), 2) + "元");
                        // The small image opens the rule description, while a tap on the rest of
                        // the row selects the rule.
                        viewHolder.ruleDesImageView.setOnClickListener(new SubsidyRuleInfoClickListener(this, subsidyRuleObj));
                        viewHolder.itemView.setOnClickListener(new SubsidyRuleSelectClickListener(this, subsidyRuleObj, index));
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return subsidyRuleList.size();
        }
    }

    /**
     * Built and shown on the first call to showNoPayPwdDialog; later calls only show it again if
     * it is hidden.
     */
    AlertDialog noPayPwdDialog;
    private void showNoPayPwdDialog(){
        if(noPayPwdDialog == null){
            LayoutInflater inflater = LayoutInflater.from(activity);
            View contentView = inflater.inflate(R.layout.fragment_no_pay_pwd_dialog, null,false);
            noPayPwdDialog = new AlertDialog.Builder(activity)
                    .setView(contentView)
                    .create();
            noPayPwdDialog.getWindow().setWindowAnimations(R.style.DialogFadeAnimation);
            noPayPwdDialog.getWindow().setBackgroundDrawableResource(R.drawable.btn_radius_rectangle_white_normal);
            // The dialog is 90% of the screen width with height wrapping its content.
            int alertWidth = (int) (ViewUtils.getScreenWidth(ApplicationLike.instance)*0.9);
            noPayPwdDialog.getWindow().setLayout(alertWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView noPayPwdBottomTextView = (TextView)contentView.findViewById(R.id.noPayPwdBottomTextView);
            noPayPwdBottomTextView.setText(Html.fromHtml(getNoPayPwdTipHtml()));
            // The tip text itself is the link to password management.
            noPayPwdBottomTextView.setOnClickListener(new PayPasswordClickListener(this));
            noPayPwdDialog.show();
        }else if(!noPayPwdDialog.isShowing()){
            noPayPwdDialog.show();
        }
    }

    /**
     * Created on first use with the message given then; later calls show the same dialog and
     * ignore their new message.
     */
    SimpleAlertDialog confirmDialog;
    private void showAlertDialog(String message){
        if (confirmDialog == null) {
            // The confirm and cancel listeners both hold this fragment.
            confirmDialog = new SimpleAlertDialog(activity, message, new PaymentConfirmClickListener(this), new PaymentCancelClickListener(this));
            confirmDialog.setPositiveButtonText("确定");
            confirmDialog.setNegativeButtonText("取消");
            confirmDialog.setButtonTextColor(R.color.red_text_color);
        }
        if (!confirmDialog.isShowing()){
            confirmDialog.show();
        }
    }

    /** 获取钱包可用支付方式 **/
    private void loadWalletPayMethods() {
        // Sends "1" when a discount lowered the payable amount below the order price and "0"
        // otherwise; for example 80 against 100 sends "1".
        SupermarketDataUtil.getWalletPayMethods(getActivity(), new WalletPayMethodCallback(this), practicalMoney < orderPrice ? "1" : "0");
    }

    /**
     * Title and content are set only when the dialog is first built; later calls reshow it with
     * the first text.
     */
    final void showSubsidyRuleDesc(String title, String descContent){
        if(subsidyRuleDescDialog == null){
            LayoutInflater inflater = LayoutInflater.from(activity);
            View contentView = inflater.inflate(R.layout.fragment_subsidy_rule_desc_dialog, null,false);
            subsidyRuleDescDialog = new AlertDialog.Builder(activity)
                    .setView(contentView)
                    .create();
            subsidyRuleDescDialog.getWindow().setWindowAnimations(R.style.DialogFadeAnimation);
            subsidyRuleDescDialog.getWindow().setBackgroundDrawableResource(R.drawable.btn_radius_rectangle_white_normal);
            // 70% of the screen width, narrower than the no-password dialog.
            int width = (int) (ViewUtils.getScreenWidth(ApplicationLike.instance) * 0.7);
            subsidyRuleDescDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
             ((TextView) contentView.findViewById(R.id.descTitleTextView)).setText(title);
            ((TextView) contentView.findViewById(R.id.descContentTextView)).setText(descContent);
            ((TextView) contentView.findViewById(R.id.closeTextView)).setOnClickListener(new PaymentDismissClickListener(this));
            subsidyRuleDescDialog.show();
        } else if (!subsidyRuleDescDialog.isShowing()) {
            subsidyRuleDescDialog.show();
        }
    }

    @Subscribe
    public void onEventMainThread(PayResultEvent event) {
        if(event != null){
            switch (event.getPayType()){
                case BOC_PAY:
                    switch (event.getPayStatus()) {
                        case PAY_BACK:
                        case PAY_SUCCESS:
                        case PAY_FAIL:
                            showLoading();
                            queryPayStatus(-1);
                            break;
                    }
                    break;
                case POS_PAY:
                    showLoading();
                    queryPayStatus(30);
                    break;
            }
        }
    }

}
