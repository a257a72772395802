/*
 * Drives payment of one supermarket order, whose id comes from the static orderId. When the user
 * is logged in, creation starts four requests in parallel: wallet balance, the discounted order
 * price, a replenishment with constantKey "0" (no coupon), and the list of pay modes. The pay-mode
 * list fills a RecyclerView whose first row picks the default payType, and the pay button uses
 * payType to choose a wallet, browser or third-party flow. Network results come back through
 * onNetworkResponse (numeric types), onRequestSuccess (URLs), onActivityResult and EventBus
 * PayResultEvent. Each of these can query the order's status or finish with RESULT_OK.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.FragmentActivityBase;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.http.ServerEnv;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.OrderGoods;
import com.brivevex.tutu.model.PayModeType;
import com.brivevex.tutu.model.UserPurseInfo;
import com.brivevex.tutu.model.eventbus.PayResultEvent;
import com.brivevex.tutu.model.request.ReqObj;
import com.brivevex.tutu.model.response.ResGetIsDirectObj;
import com.brivevex.tutu.model.response.ResGetPayListObj;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.model.response.ResPayParamsObj;
import com.brivevex.tutu.supermaket.model.CouponSMBean;
import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.supermaket.util.MyHashMap;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.thirdparty.alipay.AlipayPayer;
import com.brivevex.tutu.thirdparty.alipay.utils.AlipayParam;
import com.brivevex.tutu.thirdparty.wechat.WechatPay;
import com.brivevex.tutu.thirdparty.wechat.utils.WechatConstants;
import com.brivevex.tutu.thirdparty.wechat.utils.WechatParam;
import com.brivevex.tutu.ui.ActivityPayBrowser;
import com.brivevex.tutu.ui.FragmentPOSPayCheck;
import com.brivevex.tutu.ui.coupon.CouponType;
import com.brivevex.tutu.ui.coupon.CouponUiHelper;
import com.brivevex.tutu.ui.customeview.AbsToolbar;
import com.brivevex.tutu.ui.customeview.GridListLayoutManager;
import com.brivevex.tutu.ui.customeview.LoadImageView;
import com.brivevex.tutu.utils.ImageOptionsUtils;
import com.brivevex.tutu.utils.LoginUtils;
import com.brivevex.tutu.utils.NetworkUtils;
import com.brivevex.tutu.utils.StorageUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.utils.ViewUtils;
import com.brivevex.tutu.wigdet.DialogInputPaymentPwd;
import com.brivevex.tutu.wigdet.SimpleAlertDialog;
import com.brivevex.tutu.wigdet.TitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单支付界面 (超市)
 */
public class ActivityOrderToPay extends FragmentActivityBase implements HttpUtils.ResponseListener2 {
    /**
     * Selected pay mode code that payByMode dispatches on; -2 means none yet, and PayModeAdapter
     * then replaces it with the first listed mode's type.
     */
    int payType = -2;
    /**
     * -1 marks that no price has arrived yet, so only the first successful type 1008 response
     * records the undiscounted, struck-through price.
     */
    double originalPrice = -1;
    /**
     * Amount actually charged. Every type 1008 response overwrites it, and every pay path refuses
     * to start while it is 0 or less.
     */
    double practicalPrice;

    /**
     * Set only by type 1008 responses: true once a price parsed, false on a parse or server
     * failure; both pay entry points refuse to proceed while false.
     */
    boolean priceLoaded;
    /**
     * Gate checked before paying; when false the coupon dialog is shown instead. A failed type
     * 1007 response resets it and hides the coupon grid.
     */
    boolean couponSelected;
    CouponAdapter couponAdapter;
    @BindView(R.id.originalCostTextView)
    TextView mOriginalCostTextView;
    @BindView(R.id.practicalMoneyTextView)
    TextView mPracticalMoneyTextView;
    @BindView(R.id.payListView)
    RecyclerView payListListView;
    @BindView(R.id.couponGridAlertContainer)
    View mGridAlertContainer;
    @BindView(R.id.couponGridViewContainer)
    View mGridViewContainer;

    private TitleView titleView;
    SimpleAlertDialog couponDialog;

    /**
     * Created in onCreate with this activity as listener; not otherwise used in this class.
     */
    private HttpRequest httpRequester;
    /**
     * Carries the pay-list and pay-password checks; it exists only after initData ran for a
     * logged-in user, hence the null check in checkPayPwd.
     */
    private HttpRequest httpRequesterSecondary;
    private int isDirectCamp;
    DialogInputPaymentPwd payPwdDialog;
    private UserPurseInfo purseInfo;
    AlertDialog noPayPwdDialog;
    private List<OrderGoods> goodsList;
    /**
     * Handler whose message 0 triggers a status query and message 1 shows msg.obj in a dialog;
     * created only for logged-in users.
     */
    ActivityHandler activityHandler = null;
    private PayModeAdapter payModeAdapter;
    /**
     * Holder of the row whose payType matched during the last bind; updated as rows are bound.
     */
    PayModeViewHolder selectedPayHolder;

    /**
     * Tag passed to every HttpUtils call, so all those responses return to onNetworkResponse of
     * this instance.
     */
    String requestTag = "ActivityOrderToPay";
    /**
     * Static, so it keeps its value across instances and is read during creation; 0 means no
     * order, which skips all loading and blocks every pay path.
     */
    public static long orderId;// 订单ID
    public static long payFromId;
    public static int payPlatform = 1;

    long pendingOrderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setNotifyColor(this, R.color.title_color_grey_sm);
        httpRequester = new HttpRequest(this);
        setContentView(R.layout.activity_supermarket_pay);
        ButterKnife.bind(this);
        initTitleView();
        initData();
        initTopView();
    }

    /**
     * Layout id of the container this activity reports to its base class, which the POS branch of
     * payByMode relies on when it calls switchTo.
     */
    @Override
    public int containerId() {
        return R.id.activityPaymentContainer;
    }

    private void initTopView() {

    }

    /**
     * Nothing is set up when logged out: no adapters, no handler, no secondary requester and no
     * requests, so the screen stays empty.
     */
    private void initData() {
        if (LoginUtils.isLogin()) {
            // Guarded so a second call cannot register twice; onDestroy undoes this registration.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            activityHandler = new ActivityHandler(this);
            httpRequesterSecondary = new HttpRequest(this);
            mGridViewContainer = findViewById(R.id.couponGridViewContainer);
            RecyclerView couponRecyclerView = (RecyclerView) findViewById(R.id.couponListView);
            couponRecyclerView.setLayoutManager(new GridListLayoutManager(this, 4));
            couponAdapter = new CouponAdapter();
            couponRecyclerView.setAdapter(couponAdapter);

            // Hidden until the pay-mode list arrives, so the user never sees an empty list.
            payListListView.setVisibility(View.GONE);
            payListListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            payModeAdapter = new PayModeAdapter();
            payListListView.setAdapter(payModeAdapter);
            // The four requests below run independently; their responses can arrive in any order,
            // which is why price and coupon state are tracked with separate flags.
            if (0 != orderId) {
                showLoadingDialog();
                HttpUtils.getHttpUtils().getUserPurseInfo(requestTag, this);
                calculateOrderPrice();

                // Applies no coupon ("0") to the order first; useCoupon later reruns the same
                // request with a chosen rule key.
                replenishOrder("0");
                // The result arrives in onRequestSuccess under this URL and fills payModeAdapter.
                httpRequesterSecondary.GET("v1.0/config/getPayList", true, new String[]{""});
            }
        }
    }

    /**
     * 计算订单优惠后价格
     */
    private void calculateOrderPrice() {
        // Posts only the order id to the supermarket server's price-calculation endpoint; the
        // reply goes to an OrderPriceCallback built around this activity, not to
        // onNetworkResponse.
        MyHashMap myHashMap = new MyHashMap();
        myHashMap.put("orderId", orderId + "");
        HttpRequest httpRequestSM = new HttpRequest(new OrderPriceCallback(this));
        httpRequestSM.POST(HttpConfig.smHttp(), "headOrder/order/calculationOrderPrice", true, myHashMap);
    }

    /**
     * Returns null because the screen uses its own TitleView set up in initTitleView.
     */
    @Override
    public AbsToolbar toolbar() {
        return null;
    }

    private void initTitleView() {
        titleView = (TitleView) findViewById(R.id.titleview);
        titleView.setFitsSystemWindows(true);
        titleView.setTitle(getResources().getString(R.string.title_pay_method));
        titleView.setBackFinish();
        titleView.setTitleColor(getResources().getColor(R.color.black_0a));
        titleView.setTitleBgColor(getResources().getColor(R.color.white));
        titleView.setTitleVisibility(View.VISIBLE);
        titleView.setTitleHeight(80);
        titleView.setLeftIconRes(R.drawable.back_arrow_grey);
    }

    /**
     * Handles all HttpUtils responses by numeric type. The loading dialog is dismissed first for
     * every response, success or not, so each branch may show its own toast or dialog.
     */
    @Override
    public void onNetworkResponse(int type, NetworkResult result) {
        dissmissLoadingDialog();
        if (result.getCode() == 0) {
            switch (type) {
                // Price response: reads "paymentPrice" as a double. For example, a first reply of
                // 100 sets original and practical to 100; a later reply of 90 after a coupon keeps
                // 100 struck through and shows 90.
                case 1008:
                    try {
                        priceLoaded = true;
                        double price = Double.parseDouble(result.getObjectString("paymentPrice"));
                        if (originalPrice == -1) {
                            originalPrice = price;
                            mOriginalCostTextView.setText(StringUtils.formatAmount(originalPrice, 2) + "元");
                            mOriginalCostTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                        practicalPrice = price;
                        mPracticalMoneyTextView.setText(StringUtils.formatAmount(practicalPrice, 2) + "元");
                    } catch (Exception e) {
                        priceLoaded = false;
                        ToastUtils.getInstance().showToast(this, R.string.get_order_total_price_fail);
                    }
                    break;
                // Alipay parameters go straight to startAlipayPay, which validates them before
                // launching.
                case 1015:
                    startAlipayPay(result.getObject(AlipayParam.class));
                    break;
                case 1010:
                    // Wallet payment succeeded: the password dialog is closed before finishing so
                    // it does not outlive the activity.
                    ToastUtils.getInstance().showToast(this, R.string.order_payment_success);
                    if (payPwdDialog != null) {
                        payPwdDialog.dismiss();
                    }
                    finishPaySuccess();
                    break;
                case 1017:
                    onTokenPayResult(result.getObjectString("tn"));
                    break;
                // Wallet balance arrived; rebinding the pay list refreshes the balance text on the
                // wallet row (pay type 0).
                case 35:
                    purseInfo = result.getObject(UserPurseInfo.class);
                    if (payModeAdapter != null) {
                        payModeAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1019:
                    startWechatPay(result.getObject(WechatParam.class));
                    break;
                case 1018:
                    ToastUtils.getInstance().showToast(this, R.string.order_payment_success);
                    finishPaySuccess();
                    break;
                // Ordered goods are cached here because startAlipayPay refuses to start without a
                // non-empty goodsList.
                case 1016:
                    goodsList = result.getObjectList(OrderGoods.class);
                    break;
                case 1028:
                    startWechatPay(result.getObject(WechatParam.class));
                    break;
                // The same response type carries different parameter shapes, so it is decoded by
                // the currently selected payType: 22 as Alipay, 20 as WeChat; other types ignore
                // it.
                case 1100:
                    switch (payType) {
                        case 22:
                            startAlipayPay(result.getObject(AlipayParam.class));
                            break;
                        case 20:
                            startWechatPay(result.getObject(WechatParam.class));
                            break;
                    }
                    break;
            }
        } else {
            switch (type) {
                case 35:
                case 1010:
                case 1015:
                case 1016:
                case 1017:
                case 1018:
                case 1019:
                    break;
                case 1008:
                    priceLoaded = false;
                    break;
                case 1007:
                    couponSelected = false;
                    mGridAlertContainer.setVisibility(View.GONE);
                    mGridViewContainer.setVisibility(View.GONE);
                    break;
                default:
                    ToastUtils.getInstance().showToast(this, Constants.ERROR_CODE_MESSAGES.get(result.getCode()));
            }
        }
    }

    /**
     * Builds HTML with the cents in a smaller font. If formatAmount returns "12.50", the split
     * gives ["12", "50"] and the result is ¥12<small>.50</small>.
     */
    private String formatPriceText(double price) {
        // The regex "[.]" matches a literal dot; a bare "." would match every character.
        String[] strings = StringUtils.formatAmount(price, 2).split("[.]");
        if (strings.length > 1) {
            return "¥" + strings[0] + "<small>." + strings[1] + "</small>";
        }
        // Fallback when the formatted amount has no dot: the raw double is printed, followed by a
        // fixed ".00" suffix.
        return "¥" + price + "<small>.00</small>";
    }

    /**
     * Pay button: the price must be loaded and a coupon decision made before any pay mode runs.
     * Otherwise the coupon dialog opens with actionId 0.
     */
    @OnClick({R.id.subPayBtn})
    public void onClickByButterknife(View v) {
        switch (v.getId()) {
            case R.id.subPayBtn:
                if (!priceLoaded) {
                    ToastUtils.getInstance().showToast(this, R.string.alert_no_pay_price_error);
                    return;
                }
                if (!couponSelected) {
                    showCouponDialog(0);
                    return;
                }
                payByMode();
                break;
        }
    }

    /**
     * Dispatches on payType. 20–23 share payByType with platforms 1–4, so their parameters come
     * back as a response typed by HttpUtils. The default branch also covers -2 when the pay list
     * never loaded or was empty.
     */
    final void payByMode() {
        switch (payType) {
            case 0:
                checkPayPwd();
                break;
            case -1:
                payByBoc();
                break;
            case 2:
                payByWechat();
                break;
            case 1:
                payByAlipay();
                break;

            // Pay type 20 requests platform 1; a type 1100 response is later decoded as WeChat
            // parameters because payType is still 20.
            case 20:
                payByType(1);
                break;
            case 21:
                payByType(2);
                break;
            case 22:
                payByType(3);
                break;
            case 23:
                payByType(4);
                break;
            case 24:
                payByProxyWechat();
                break;
            // Hands the order to the POS check fragment; its outcome returns through a
            // PayResultEvent of type POS_PAY.
            case 30:
                if (0 != orderId) {
                    switchTo(FragmentPOSPayCheck.class, FragmentPOSPayCheck.newInstance(orderId));
                }
                break;
            // The message reads roughly "payment state abnormal, please retry".
            default:
                ToastUtils.getInstance().showToast(this, "支付状态异常, 请重试");
                break;
        }
    }


    /**
     * Handles HttpRequest replies, which are matched by URL rather than by type. The loading
     * dialog is closed first, whatever the URL.
     */
    @Override
    public void onRequestSuccess(String reqUrl, ResObj resObj, boolean isCache) {
        super.onRequestSuccess(reqUrl, resObj, isCache);
        if (this == null) return;
        dissmissLoadingDialog();
        if (ResObj.CODE_SUCCESS == resObj.getCode()) {
            // A successful reply means a payment password exists. The price and coupon gates are
            // checked again, because state may have changed while the request ran; here the coupon
            // dialog opens with actionId 1.
            if ("v1.0/userwallet/checkExistPayPwd".equals(reqUrl)) {
                if (!priceLoaded) {
                    ToastUtils.getInstance().showToast(this, R.string.alert_no_pay_price_error);
                    return;
                }
                if (!couponSelected) {
                    showCouponDialog(1);
                    return;
                }
                showPayPwdDialog();
            } else if ("v1.0/config/getPayList".equals(reqUrl)) {
                ResGetPayListObj resGetPayListObj = (ResGetPayListObj) resObj.getData();
                if (resGetPayListObj != null && payModeAdapter != null) {
                    payModeAdapter.setPayModeTypeList(resGetPayListObj.getList());
                    payModeAdapter.notifyDataSetChanged();
                    payListListView.setVisibility(View.VISIBLE);
                }
            } else if ("v1.0/papay/getPayParameter".equals(reqUrl)) {
                ResPayParamsObj resPayParamsObj = (ResPayParamsObj) resObj.getData();
                if (resPayParamsObj != null) {
                    Intent browserIntent = new Intent(this, ActivityPayBrowser.class);
                    browserIntent.putExtra("default_title", "平安网银支付");
                    browserIntent.putExtra("need_update_title", true);
                    Bundle bundle = new Bundle();
                    bundle.putString("to_type", "open_pa_pay_page");
                    // The parameters are appended in this order: orig, sign, returnurl, NOTIFYURL,
                    // userRemoteIP, payInUrl.
                    bundle.putString("request_url", new StringBuffer().append(ServerEnv.sharedInstance().currServDomainName() + "/papay/index.html?").append("orig=" + resPayParamsObj.getOrig()).append("&sign=" + resPayParamsObj.getSign()).append("&returnurl=" + resPayParamsObj.getReturnurl()).append("&NOTIFYURL=" + resPayParamsObj.getNOTIFYURL()).append("&userRemoteIP=" + resPayParamsObj.getUserRemoteIP()).append("&payInUrl=" + resPayParamsObj.getPayInUrl()).toString());
                    browserIntent.putExtra("extra_data", bundle);
                    startActivity(browserIntent);
                }
            } else if ("v1.0/wallet/validateUserShop".equals(reqUrl)) {
                ResGetIsDirectObj obj = (ResGetIsDirectObj) resObj.getData();
                isDirectCamp = obj.getIsDirectCamp();
            }
        } else if ("v1.0/config/getPayList".equals(reqUrl)) {
            dissmissLoadingDialog();
        } else if ("v1.0/userwallet/checkExistPayPwd".equals(reqUrl)) {
            showNoPayPwdDialog();
        }
    }

    @Override
    public void onRequestError(String reqUrl, int code, String msg) {
        super.onRequestError(reqUrl, code, msg);
        // Every failed HttpRequest closes the loading dialog, so a spinner never stays up after an
        // error.
        dissmissLoadingDialog();
        if (!reqUrl.equals("v1.0/config/getPayList") && (this != null)) {

        }
    }

    /**
     * Builds the dialog once and reuses it; later calls only re-show it when hidden, so its text
     * and listener are fixed at first creation.
     */
    private void showNoPayPwdDialog() {
        if (noPayPwdDialog == null) {
            View noPayPwdDialogView = LayoutInflater.from(this).inflate(R.layout.fragment_no_pay_pwd_dialog, null, false);
            noPayPwdDialog = new AlertDialog.Builder(this)
                    .setView(noPayPwdDialogView)
                    .create();
            noPayPwdDialog.getWindow().setWindowAnimations(R.style.DialogFadeAnimation);
            noPayPwdDialog.getWindow().setBackgroundDrawableResource(R.drawable.btn_radius_rectangle_white_normal);
            // Dialog width is 90% of the screen width, for example 972 px on a 1080 px screen; the
            // height wraps its content.
            int width = (int) (ViewUtils.getScreenWidth(ApplicationLike.instance) * 0.9);
            noPayPwdDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

            TextView bottomTipTextView = (TextView) noPayPwdDialogView.findViewById(R.id.noPayPwdBottomTextView);
            bottomTipTextView.setText(Html.fromHtml(noPayPwdHtml()));
            bottomTipTextView.setOnClickListener(new NoPayPwdClickListener(this));
            noPayPwdDialog.show();
        } else if (!noPayPwdDialog.isShowing()) {
            noPayPwdDialog.show();
        }
    }

    private String noPayPwdHtml() {
        return "&nbsp;您尚未设定支付密码，如需进行<br/>＂付款＂与＂提现＂操作，请前往＂钱包＂<br/>&nbsp;<font color='#ff2d4b'>支付密码管理</font>进行设定！<font color='#ff2d4b'>现在去！</font>";
    }

    /**
     * First step of wallet payment: the reply in onRequestSuccess decides between the password
     * dialog and the no-password dialog. Does nothing before initData has created the secondary
     * requester.
     */
    final void checkPayPwd() {
        if (null != httpRequesterSecondary) {
            showLoadingDialog();
            httpRequesterSecondary.POST("v1.0/userwallet/checkExistPayPwd", new ReqObj());
        }
    }

    /**
     * Opens the quick-pay page in a browser activity with the order id, stored token and price as
     * query parameters. Network, price, order id and token are all checked before the page opens.
     */
    private void payByBoc() {
        if (!NetworkUtils.isNetworkAvaliable()) {
            ToastUtils.getInstance().showToast(this, R.string.tip_network_error);
            return;
        }
        // A price of 0 or less blocks every external pay path with the same toast, so a fully
        // discounted order cannot be sent here.
        if (practicalPrice <= 0) {
            ToastUtils.getInstance().showToast(this, R.string.select_fastlift_balance_pay);
            return;
        }
        String token = StorageUtils.getStringFromInternalStorage("tokenID");
        // The token comes from internal storage under "tokenID"; an empty token or a zero order id
        // stops the payment.
        if (0 == orderId || TextUtils.isEmpty(token)) {
            ToastUtils.getInstance().showToast(this, R.string.pay_param_incomplete);
            return;
        }
        Intent browserIntent = new Intent(this, ActivityPayBrowser.class);
        browserIntent.putExtra("default_title", "快捷支付");
        browserIntent.putExtra("need_update_title", false);
        browserIntent.putExtra("to_type", "open_boc_pay_page");
        Bundle bundle = new Bundle();
        String value1 = null, value2 = null;
        // "UTF-8" is a charset every Java platform must support, so the catch is not reached in
        // practice and the values are not left null.
        try {
            value1 = URLEncoder.encode(String.valueOf(orderId), "UTF-8");
            value2 = URLEncoder.encode(String.valueOf(token), "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // The price is appended as the raw double, for example "&price=59.9", without encoding.
        String requestUrl = ServerEnv.sharedInstance().currServDomainName() + "/v1.0/allpay/toPay?orderId=" + value1 + "&token=" + value2 + "&price=" + practicalPrice;
        bundle.putString("request_url", requestUrl);
        browserIntent.putExtra("extra_data", bundle);
        startActivity(browserIntent);
    }

    /**
     * Requests Alipay parameters with mode 1; the reply arrives as type 1015 and goes to
     * startAlipayPay.
     */
    private void payByAlipay() {
        if (practicalPrice <= 0) {
            ToastUtils.getInstance().showToast(this, R.string.select_fastlift_balance_pay);
            return;
        }
        showLoadingDialog();
        HttpUtils.getHttpUtils().getAlipayParam(requestTag, 1, this);
    }

    /**
     * Requires the WeChat app package to be installed, then requests parameters for mode 2; the
     * reply is then passed to startWechatPay.
     */
    private void payByWechat() {
        if (!NetworkUtils.isPkgInstalled(this, "com.tencent.mm")) {
            ToastUtils.getInstance().showDialog(this, getString(R.string.alert_install_wechat));
            return;
        }
        if (practicalPrice <= 0) {
            ToastUtils.getInstance().showToast(this, R.string.select_fastlift_balance_pay);
            return;
        }
        if (0 != orderId) {
            showLoadingDialog();
            HttpUtils.getHttpUtils().getWechatPayParam2(requestTag, orderId, 2, this);
        } else {
            ToastUtils.getInstance().showToast(this, R.string.order_exception);
        }
    }

    /**
     * Shared by pay types 20–23. The platform number (1–4) goes to the server with the order id,
     * and the reply is decoded by the current payType.
     */
    private void payByType(int platform) {
        if (practicalPrice <= 0) {
            ToastUtils.getInstance().showToast(this, R.string.select_fastlift_balance_pay);
            return;
        }
        if (0 != orderId) {
            showLoadingDialog();
            HttpUtils.getHttpUtils().getThirdPayParam(requestTag, orderId, platform, this);
        } else {
            ToastUtils.getInstance().showToast(this, R.string.order_exception);
        }
    }

    /**
     * Same checks as payByWechat, but asks for proxy WeChat parameters for the order.
     */
    private void payByProxyWechat() {
        if (!NetworkUtils.isPkgInstalled(this, "com.tencent.mm")) {
            ToastUtils.getInstance().showDialog(this, getString(R.string.alert_install_wechat));
            return;
        }
        if (practicalPrice <= 0) {
            ToastUtils.getInstance().showToast(this, R.string.select_fastlift_balance_pay);
            return;
        }
        if (0 != orderId) {
            showLoadingDialog();
            HttpUtils.getHttpUtils().getProxyWechatPayParam(requestTag, orderId, this);
        } else {
            ToastUtils.getInstance().showToast(this, R.string.order_exception);
        }
    }

    /**
     * Launches Alipay only when every key field is non-empty, goodsList holds at least one item
     * and orderId is non-zero; otherwise one "incomplete parameters" toast covers all cases.
     */
    private void startAlipayPay(AlipayParam param) {
        if (null == param || TextUtils.isEmpty(param.getCallback()) || TextUtils.isEmpty(param.getDefault_partner()) || TextUtils.isEmpty(param.getDefault_seller()) || TextUtils.isEmpty(param.getPrivate_key()) || TextUtils.isEmpty(param.getPublic_key()) || null == goodsList || 0 == goodsList.size() || 0 == orderId) {
            ToastUtils.getInstance().showToast(this, R.string.pay_param_incomplete);
            return;
        }
        // The result comes back through AlipayResultCallback, which holds this activity.
        AlipayPayer.pay(this, param, orderId, goodsList, practicalPrice, new AlipayResultCallback(this));
    }

    /**
     * All seven WeChat fields must be non-empty before the WeChat SDK request is built.
     */
    private void startWechatPay(WechatParam param) {
        if (null == param || TextUtils.isEmpty(param.getAppId()) || TextUtils.isEmpty(param.getPartnerId()) || TextUtils.isEmpty(param.getPrepayId()) || TextUtils.isEmpty(param.getPackageValue()) || TextUtils.isEmpty(param.getNonceStr()) || TextUtils.isEmpty(param.getTimeStamp()) || TextUtils.isEmpty(param.getSign())) {
            ToastUtils.getInstance().showToast(this, R.string.pay_param_incomplete);
            return;
        }
        // The static pay fields are copied into WechatConstants before paying, because the WeChat
        // result is not delivered to this activity directly.
        WechatConstants.retryCount = payPlatform;
        WechatConstants.startTime = orderId;
        WechatConstants.endTime = payFromId;

        showLoadingDialog("支付中...");
        WechatPay wechatPay = new WechatPay(this, param);
        wechatPay.pay();
    }

    private void onTokenPayResult(String s) {
    }

    /**
     * Browser payments report back here. Only a non-null Intent is handled, and its "pay_result"
     * extra decides the outcome.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != data) {
            if (null == this) {
                ToastUtils.getInstance().showToast(ApplicationLike.instance, R.string.payemnt_status_exception);
                finishPaySuccess();
            } else {
                // "success" starts a server status query instead of finishing at once; "fail" and
                // "cancel" only toast, other non-empty values are ignored, and an empty value
                // shows a status-exception toast.
                String value = data.getExtras().getString("pay_result");
                if (!TextUtils.isEmpty(value)) {
                    if (value.equalsIgnoreCase("success")) {
                        queryOrderStatus(-1);
                    } else if (value.equalsIgnoreCase("fail")) {
                        ToastUtils.getInstance().showToast(this, "支付失败");
                    } else if (value.equalsIgnoreCase("cancel")) {
                        ToastUtils.getInstance().showToast(this, "取消支付");
                    }
                } else {
                    ToastUtils.getInstance().showToast(ApplicationLike.instance, R.string.payemnt_status_exception);
                }
            }
        }
    }

    /**
     * Asks the server for the order's pay status with the caller's actionId: -1 after browser or
     * event results, 1 from the handler, and 30 after POS payment. Skipped while orderId is 0.
     */
    private void queryOrderStatus(int actionId) {
        if (0 != orderId) {
            showLoadingDialog();
            HttpUtils.getHttpUtils().getOrderPayStatus(requestTag, orderId, actionId, ActivityOrderToPay.this);
        }
    }

    /**
     * Message-driven helper, so status checks and alerts can be posted to this screen.
     */
    class ActivityHandler extends com.brivevex.tutu.utils.ActivityHandler {

        public ActivityHandler(AppCompatActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 0 re-queries status with actionId 1; message 1 shows msg.obj as text, and a
            // null obj becomes the string "null".
            switch (msg.what) {
                case 0:
                    queryOrderStatus(1);
                    break;
                case 1:
                    // The alert is shown only while the activity exists and is not finishing, so
                    // no dialog is attached to a closing window.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        ToastUtils.getInstance().showDialog(ActivityOrderToPay.this, "" + msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Reports RESULT_OK to the caller before closing; this is the only place the screen sets a
     * result.
     */
    private void finishPaySuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Unregisters from EventBus before the base teardown, pairing the registration in initData.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Back finishes without setting a result, so the caller gets the default cancelled result; the
     * key event still goes on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Coupon grid shown four per row; the coupon list is replaced through setGoodsList and each
     * row's selected state comes from the coupon item itself.
     */
    class CouponAdapter extends RecyclerView.Adapter {
        // The listeners split out of this class reach the enclosing activity through this field.
        final ActivityOrderToPay activity = ActivityOrderToPay.this;


        List<CouponSMBean.RuleBean> couponList = new ArrayList<>();

        /**
         * Keeps the caller's list reference rather than a copy; callers must call
         * notifyDataSetChanged themselves.
         */
        public void setGoodsList(List<CouponSMBean.RuleBean> goodsList) {
            this.couponList = goodsList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ActivityOrderToPay.this).inflate(R.layout.person_payment_mode_coupon_item, parent, false);
            return new CouponViewHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (null == holder) {
                return;
            }
            // Uses getAdapterPosition instead of the bound position. The range check drops -1 (no
            // position) and positions beyond a list that was replaced.
            final int holderPosition = holder.getAdapterPosition();
            if (holderPosition >= couponList.size() || holderPosition < 0) {
                return;
            }
            CouponViewHolder couponHolder = (CouponViewHolder) holder;
            CouponSMBean.RuleBean item = couponList.get(holderPosition);
            if (null == item) {
                return;
            }
            if (item.isSelected()) {
                couponHolder.couponSelectView.setImageResource(R.drawable.payment_mode_coupon_checked);
            } else {
                couponHolder.couponSelectView.setImageResource(R.drawable.payment_mode_coupon_uncheck);
            }
            couponHolder.couponValueView.setText(item.getDeductionPrice() + "");
            // The coupon icon style is always the plain COUPON type, applied to the value text
            // view of this row.
            CouponUiHelper.getInstance().setCouponIconOld(CouponType.COUPON.ordinal(), couponHolder.couponValueView.findViewById(R.id.couponValueView));

            // A fresh listener is attached on every bind, carrying the adapter, the coupon rule
            // and its current position.
            couponHolder.itemView.setOnClickListener(new CouponClickListener(this, item, holderPosition));
        }

        @Override
        public int getItemCount() {
            return couponList.size();
        }
    }

    /**
     * Caches the value text and selection icon views so binding does not search the row each time.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {
        TextView couponValueView;
        ImageView couponSelectView;

        public CouponViewHolder(View itemView) {
            super(itemView);
            couponValueView = (TextView) itemView.findViewById(R.id.couponValueView);
            couponSelectView = (ImageView) itemView.findViewById(R.id.couponSelectView);
        }
    }

    /**
     * Asks the user to confirm paying without a coupon. actionId tells the positive listener which
     * path asked: 0 for the pay button, 1 for the password check.
     */
    private void showCouponDialog(int actionId) {
        // Built only once, so the positive listener keeps the actionId of the first call; later
        // calls reuse the same dialog and listeners.
        if (null == couponDialog) {
            couponDialog = new SimpleAlertDialog(ActivityOrderToPay.this, getString(R.string.pay_alert_no_coupon_info), new OrderToPayPositiveListener(this, actionId), new OrderToPayNegativeListener(this));
            couponDialog.setPositiveButtonText("确定");
            couponDialog.setNegativeButtonText("取消");
            couponDialog.setButtonTextColor(R.color.red_text_color);
        }
        // A dialog already on screen is not shown a second time.
        if (!couponDialog.isShowing()) {
            couponDialog.show();
        }
    }

    /**
     * Final wallet step: checks balance and login, then shows the password dialog with the amount
     * to pay.
     */
    final void showPayPwdDialog() {
        // Spendable balance is runSubTotalAmount plus reimburseTotalAmount; for example 30 + 20 =
        // 50 is below a price of 59.9, so the payment is refused. Missing purse info is treated as
        // insufficient.
        if (null == purseInfo || purseInfo.getRunSubTotalAmount() + purseInfo.getReimburseTotalAmount() < practicalPrice) {
            ToastUtils.getInstance().showToast(this, R.string.not_sufficient_funds);
            return;
        }
        // Returns silently when no cached login user or inner user exists; no message is shown.
        if (null == SupermarketDataUtil.getCachedLoginUser() || null == SupermarketDataUtil.getCachedLoginUser().getUser()) {
            return;
        }

        if (null == payPwdDialog) {
            payPwdDialog = new DialogInputPaymentPwd(this, new OrderPaymentPwdListener(this), new OrderPaymentPwdCancelListener(this));
        }
        // Refreshed on every call, so a reused dialog always shows the current balance and price.
        payPwdDialog.setDataToDialog(purseInfo, practicalPrice, 0);
        // The window is sized at 90% of the screen width just before showing; a dialog already on
        // screen keeps its size.
        if (!payPwdDialog.isShowing()) {
            int width = (int) (ViewUtils.getScreenWidth(ApplicationLike.instance) * 0.9);
            payPwdDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            payPwdDialog.show();
        }
    }

    /**
     * Pay-mode list. Binding also picks the default payType and records which row is selected; the
     * rows come from the pay-list response.
     */
    class PayModeAdapter extends RecyclerView.Adapter {
        // The listeners split out of this class reach the enclosing activity through this field.
        final ActivityOrderToPay activity = ActivityOrderToPay.this;

        private List<PayModeType> payModeList = new ArrayList<>();

        /**
         * Keeps the caller's list reference; onRequestSuccess calls notifyDataSetChanged after
         * setting it.
         */
        public void setPayModeTypeList(List<PayModeType> list) {
            payModeList = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ActivityOrderToPay.this).inflate(R.layout.pay_list_item, parent, false);
            return new PayModeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (null == holder) {
                return;
            }
            // As in the coupon grid, binding uses getAdapterPosition and skips positions outside
            // the current list.
            int holderPosition = holder.getAdapterPosition();
            if (holderPosition < 0 || holderPosition >= payModeList.size()) {
                return;
            }
            PayModeViewHolder payModeHolder = (PayModeViewHolder) holder;
            PayModeType payModeType = payModeList.get(holderPosition);
            payModeHolder.payModeText.setText(payModeType.getCation());
            payModeHolder.payModeMoney.setVisibility(View.GONE);
            payModeHolder.payModeCheckedImage.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.payment_mode_check));
            payModeHolder.payModeCheckedImage.setVisibility(View.GONE);
            // the first pay mode is selected by default
            if (holderPosition == 0 && payType == -2) {
                // The first row wins only while nothing is chosen; it does not replace a choice
                // already made.
                payType = payModeType.getPayType();
            }
            // The checkmark is shown only on the row whose type equals payType, and that row's
            // holder becomes selectedPayHolder; every other row starts with the checkmark hidden.
            if (payModeType.getPayType() == payType) {
                selectedPayHolder = payModeHolder;
                payModeHolder.payModeCheckedImage.setVisibility(View.VISIBLE);
            }
            // Picks the head icon by pay type; several types share the Alipay or WeChat icons, and
            // unknown types keep whatever icon the recycled row had.
            switch (payModeType.getPayType()) {
                case 30:
                    payModeHolder.payModeHeadImg.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.payment_mode_head_image_pos));
                    break;
                case 1:
                    payModeHolder.payModeHeadImg.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.payment_mode_head_image_alipay));
                    break;
                case 22:
                    payModeHolder.payModeHeadImg.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.payment_mode_head_image_alipay));
                    break;
                case 23:
                    payModeHolder.payModeHeadImg.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.payment_mode_head_image_alipay));
                    break;
                case 2:
                    payModeHolder.payModeHeadImg.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.payment_mode_head_image_wechat));
                    break;
                case 20:
                    payModeHolder.payModeHeadImg.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.payment_mode_head_image_wechat));
                    break;
                case 0:
                    payModeHolder.payModeHeadImg.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.ic_launcher));
                    payModeHolder.payModeMoney.setVisibility(View.VISIBLE);
                    // Wallet row: the balance is shown only when totalAmount is positive, and it
                    // is the sum of runSubTotalAmount and reimburseTotalAmount; otherwise it shows
                    // 0.
                    if (null != purseInfo && purseInfo.getTotalAmount() > 0) {
                        payModeHolder.payModeMoney.setText(Html.fromHtml(formatPriceText(purseInfo.getRunSubTotalAmount() + purseInfo.getReimburseTotalAmount())));
                    } else {
                        payModeHolder.payModeMoney.setText(Html.fromHtml(formatPriceText(0)));
                    }
                    break;
                case -1:
                    payModeHolder.payModeHeadImg.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.payment_mode_head_image_boc));
                    break;
                case 24:
                    payModeHolder.payModeHeadImg.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.payment_mode_head_image_wechat));
                    break;
                case 21:
                    payModeHolder.payModeHeadImg.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.payment_mode_head_image_wechat));
                    break;
            }
            // The click listener receives the adapter, the holder and the row's type; the adapter
            // exposes the activity through its activity field.
            holder.itemView.setOnClickListener(new PayModeClickListener(this, payModeHolder, payModeType));
        }

        @Override
        public int getItemCount() {
            return payModeList.size();
        }
    }

    /**
     * Row views for one pay mode; the money text is only made visible for the wallet row.
     */
    class PayModeViewHolder extends RecyclerView.ViewHolder {
        LoadImageView payModeHeadImg;
        TextView payModeText;
        TextView payModeMoney;
        LoadImageView payModeCheckedImage;
        View payModeContainer;

        public PayModeViewHolder(View itemView) {
            super(itemView);
            payModeContainer = itemView.findViewById(R.id.payModeContainer);
            payModeHeadImg = (LoadImageView) itemView.findViewById(R.id.payModeHeadImg);
            payModeText = (TextView) itemView.findViewById(R.id.payModeText);
            payModeMoney = (TextView) itemView.findViewById(R.id.payModeMoney);
            payModeCheckedImage = (LoadImageView) itemView.findViewById(R.id.payModeCheckedImage);
        }
    }

    /**
     * Payment results from other screens. A BOC_PAY success, back or failure all lead to the same
     * server status query, since the server's status decides the outcome.
     */
    @Subscribe
    public void onEventMainThread(PayResultEvent event) {
        if (null == event) {
            return;
        }
        switch (event.getPayType()) {
            case BOC_PAY:
                switch (event.getPayStatus()) {
                    case PAY_SUCCESS:
                    case PAY_BACK:
                    case PAY_FAIL:
                        showLoadingDialog();
                        queryOrderStatus(-1);
                        break;
                }
                break;
            // POS payments query status with actionId 30, whatever the event's status.
            case POS_PAY:
                showLoadingDialog();
                queryOrderStatus(30);
                break;
        }
    }

    // Applies the coupon rule with this constantKey to the order ("0" for none).
    final void useCoupon(String constantKey) {
        replenishOrder(constantKey);
    }

    /**
     * Posts the order id and coupon rule key to the supermarket server's replenishment endpoint;
     * the reply goes to ReplenishOrderCallback rather than to onNetworkResponse.
     */
    private void replenishOrder(String type) {
        MyHashMap myHashMap = new MyHashMap();
        myHashMap.put("orderId", orderId + "");
        myHashMap.put("constantKey", type);
        HttpRequest httpRequestSM = new HttpRequest(new ReplenishOrderCallback(this));
        httpRequestSM.POST(HttpConfig.smHttp(), "headOrder/order/replenishmentOrder", true, myHashMap);
    }
}
