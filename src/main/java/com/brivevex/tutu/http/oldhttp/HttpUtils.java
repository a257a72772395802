/*
 * Builds the app's HTTP calls to the server whose domain comes from ServerEnv, sends them through
 * one shared Volley queue, and turns every outcome into a NetworkResult handed to a
 * ResponseListener2 together with a step code. Each public endpoint method fills a parameter map
 * or splices values into a URL path or query, then passes it to doRequest, either directly or
 * through sendRequest, sendRequestDeprecated, sendRequestWithFlag or sendRequestDefault. doRequest
 * chooses a form-string or JSON request, checks connectivity, pauses image loading and enqueues
 * the request. Replies go through handleResponse and failures go through handleVolleyError, and
 * locally generated errors use negative codes. A reply whose code is in a fixed set goes to
 * relogin instead of the listener; relogin cancels requests tagged "http", clears the stored token
 * and login state, and opens the login screen.
 */
package com.brivevex.tutu.http.oldhttp;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.ServerEnv;
import com.brivevex.tutu.model.DeviceInfo;
import com.brivevex.tutu.supermaket.util.MyHashMap;
import com.brivevex.tutu.thirdparty.bugly.CrashReporter;
import com.brivevex.tutu.ui.ActivityBase;
import com.brivevex.tutu.ui.ActivityLogin;
import com.brivevex.tutu.utils.AppUtils;
import com.brivevex.tutu.utils.CryptoUtils;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.NetworkUtils;
import com.brivevex.tutu.utils.StorageUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.TimeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * http网络请求方法
 */
public class HttpUtils {
    /**
     * Lazily created singleton returned by getHttpUtils; the private constructor leaves that
     * method as the only way to obtain an instance.
     */
    private static HttpUtils instance;
    /**
     * Shared by every request style in this class, including doRequest, NewGetRequest,
     * NewPostRequest, cancel and relogin. It is created on first use from
     * ApplicationLike.instance, so the application object must exist before the first request is
     * made.
     */
    private static RequestQueue requestQueue;

    // 注册接口
    private final String registerPath = "/v1.3/auth/register";

    // 完善个人信息接口
    private final String perfectPersonInfoPath = "/v1.0/user/perfectPersonInfo";

    // 登录接口
    private final String loginPath = "/v1.3/auth/login";

    // 找回密码时的验证码
    private final String retrievePwCodePath = "/v1.0/user/RetrievePw/getCode/%s";

    // 重置密码时的验证码
    private final String resetAuthCodePath = "/v1.0/user/getResetAuthCode";

    // 找回密码
    private final String retrievePasswordPath = "/v1.0/user/retrievePassword";

    // 获取注册验证码接口
    private final String authCodePath = "/v1.0/auth/getAuthCode";

    // 添加关注接口
    private final String addFollowerPath = "/v1.0/user/addFollower";

    // 上传通讯录接口
    private final String addAddressbookPath = "/v1.0/user/addAddressbook";

    // 获取个人信息接口
    private final String getUserPath = "/v1.0/user/getUser/%s";

    // 退出登录接口
    private final String logoutPath = "/v1.0/auth/logout";

    // 获取人员信息列表接口
    private final String getUsersPath = "/v1.0/user/getUsers/%s";

    // 移除关注接口
    private final String removeFollowerPath = "/v1.0/user/removeFollower";

    // 实名认证信息接口
    private final String showAuthenPath = "/v1.0/approve/person/showAuthen";

    // 保存实名认证信息接口
    private final String savePersonAuthPath = "/v1.0/approve/person/save";

    // 优惠券相关
    private final String viewCouponInfoPath = "/v1.0/coupon/viewCouponInfo";// 查看优惠券详情
    /**
     * Like viewCouponInfoPath, this path gets "/" plus a number appended by its caller: the page
     * index in getUserCouponList, or the coupon id in getCouponDetail.
     */
    private final String myCouponPath = "/v1.0/coupon/myCoupon";// 用户领取的优惠券列表

    // 更新个人接口
    private final String updatePersonalPath = "/v1.0/user/updatePersonal";

    // 获取个人信息接口
    private final String getMyUserPath = "/v1.0/user/getMyUser";

    // 动态相关接口
    private String uploadDynamicPath = "/v1.0/dynamic/uploadDynamic";// 上传动态
    /**
     * getDynamicCircle appends "/" and the page number, and queryDynamicCircle appends
     * "/dynamicID/pageIndex" to queryDynamicPath, so all paging happens in the path rather than in
     * parameters.
     */
    private String getDynamicCirclePath = "/v1.0/dynamic/getDynamicCircle";// 获取动态列表
    private String queryDynamicPath = "/v1.0/dynamic/queryDynamic";// 查看动态详情
    private String removeDynamicPath = "/v1.0/dynamic/removeDynamic";// 移除动态
    private String praisePath = "/v1.0/dynamic/praise";// 点赞
    private String commentPath = "/v1.0/dynamic/comment";// 评论
    private String removePraisePath = "/v1.0/dynamic/removePraise";// 移除点赞
    /**
     * searchSellers adds nickName, pageIndex, searchMark, lat and lon as a query string after this
     * path, with the keyword URL-encoded first.
     */
    private String searchUserPath = "/v1.0/search/searchUser";// 搜索用户接口
    private String topSearchTagPath = "/v1.0/search/topSearchTag";// 查询周边搜索引导标签
    private String alterPasswordPath = "/v1.0/user/alterPassword";// 修改密码
    private String searchPhonePath = "/v1.0/search/phone/%s";// 通过手机号直接搜索
    /**
     * Formatted with the URL-encoded phone fragment for %s and the page index for %d, so phone
     * "138" and page 2 give a path ending in /likePhone/138/2.
     */
    private String likePhonePath = "/v1.0/search/likePhone/%s/%d";// 通过手机号模糊搜索
    /**
     * The three slots are the encoded keyword, the page index and a mode number; searchFriends
     * passes 1 and searchFans passes 2, so "abc" on page 3 for fans ends in /abc/3/2.
     */
    private String searchFriendOrFansPath = "/v1.0/search/searchFriendOrFans/%s/%d/%d";// 搜索好友\粉丝
    private String rongTokenPath = "/v1.0/config/rtoken";// 获取融云token
    private String shareMessagePath = "/v1.0/config/getShareMessage";// 获取App分享的内容
    private String pullCouponPath = "/v1.0/coupon/pullCoupon";// 优惠券领取接口
    private String serverTimePath = "/v1.0/config/getServerTime";// 获取服务器时间接口
    private String getCommentPath = "/v1.0/dynamic/getComment/";// 评论列表接口
    private String removeCommentPath = "/v1.0/dynamic/removeComment";// 移除评论接口
    private String replyPath = "/v1.0/dynamic/reply";// 回复动态接口
    private String startAndroidImgPath = "/v1.0/config/getStartAndroidImg";// 获取启动页图片
    /**
     * getGoodsCategory appends parentId followed by "/1", so parentId 7 produces a path ending in
     * /getCategoryList/1/7/1.
     */
    private String categoryListPath = "/v1.0/goods/category/getCategoryList/1/";// 获取商品分类数据
    private String goodsListPath = "/v1.0/goods/getGoodsList/";// 获取商品列表数据
    /**
     * Carries a fixed trailing segment, and getReceivingInfo sends it with no extra parameters.
     */
    private String receivingInfoPath = "/v1.0/user/getReceivingInfo/1";// 获取收货信息接口
    private String removeReceivingInfoPath = "/v1.0/user/removeReceivingInfo";// 删除收货信息接口
    private String addOrUpdateReceivingInfoPath = "/v1.0/user/addOrUpdateReceivingInfo";// 新增或修改收货信息接口
    private String subOrderPath = "/v1.0/order/subOrder";// 提交订单接口
    private String calculateOrderPricePath = "/v1.0/order/calculateOrderPrice";// 获取订单总价接口
    private String orderListPath = "/v1.0/order/getOrderList/";// 获取订单列表
    /**
     * orderPayment posts orderId, paymentMethod and a SHA-256 form of the password to this path.
     */
    private String paymentPath = "/v1.0/wallet/payment";// 余额
    private String orderLogPath = "/v1.0/order/getOrderLog/";// 获取订单操作记录
    private String cancelOrderPath = "/v1.0/order/cancelOrder";// 取消订单
    private String confirmOrderPath = "/v1.0/order/confirmOrder";// 确认收货
    private String applyRefundPath = "/v1.0/order/applyRefund";// 申请退货
    /**
     * getAlipayParam appends an int order id directly after the trailing slash.
     */
    private String payParameterPath = "/v1.0/config/getPayParameter/";// 获取支付宝支付参数
    private String weChatPushOrderPath = "/v1.0/weChatPay/pushOrderInfo";// 获取微信支付参数
    private String aliPayPushOrderPath = "/v1.0/aliPay/pushOrder";// 获取支付宝支付参数2
    private String wftPayPushOrderForAppPath = "/v1.0/wftpay/pushOrderForApp";// 获取微信支付参数2

    private String cspayingPushOrderPath = "/v1.0/cspaying/pushOrderInfo";// 第三方支付
    /**
     * Public and static so code outside this class can build the query URL itself; no method here
     * reads it.
     */
    public static String wftPayQueryResultPath = "/v1.0/wftpay/queryOrderResult/";// 查询订单支付结果
    /**
     * getOrderPayStatus2 appends the order number string directly after the trailing slash.
     */
    public static String aliPayQueryResultPath = "/v1.0/aliPay/queryOrderResult/";// 查询订单支付结果

    private String zxPayPushOrderPath = "/v1.0/zxPay/pushOrder";// 获取微信代理支付参数
    private String unionpayPushOrderPath = "/v1.0/unionpay/pushOrderInfo";// 获取银联支付参数
    private String orderGoodsListPath = "/v1.0/order/getOrderGoodsList/";// 获取订单商品信息
    private String sendPayPwdCodePath = "/v1.0/wallet/sendPayPwdCode";// 发送设置支付密码验证码
    private String setPayPwdPath = "/v1.0/wallet/setPayPwd";// 设置支付密码
    /**
     * getOrderPayStatus appends the order id, a slash and a check count, so order 42 with count 3
     * ends in /queryOrderPaymentStatus/42/3.
     */
    private String queryOrderPaymentStatusPath = "/v1.0/order/queryOrderPaymentStatus/";// 查询订单支付状态
    // ---------------------------------------------------------
    private String walletBankListPath = "/v1.0/wallet/getBankList";// 获取绑定银行卡列表
    private String bindingBankPath = "/v1.0/wallet/bindingBank";// 添加银行卡
    private String delBindingBankPath = "/v1.0/wallet/delBindingBank";// 删除绑定的银行卡
    private String findMoneyLogsPath = "/v1.0/wallet/findMoneyLogs/";// 获取账单流水
    /**
     * Holds the same path as listExtractApplyPath; getBillListNew posts to it with step code 27,
     * while getWithdrawDayBill posts the same dateQuery parameter to the other field with step
     * code 42.
     */
    private String walletListExtractApplyPath = "/v1.0/userwallet/listExtractApply";// 获取账单流水
    /**
     * getBillShareBenefitList appends dateQuery, pageIndex and pageSize as three path segments.
     */
    private String findWalletShowByMonthCountPath = "/v1.0/wallet/findWalletShowByMonthCount/";// 获取分润月收益统计
    private String findGloadLogsPath = "/v1.0/wallet/findGloadLogs/";// 获取金币账单流水
    private String searchSellerByIndexPath = "/v1.0/search/searchSellerByIndex";// 按分类搜索商家
    private String nextCategoryPath = "/v1.0/config/getNextCategory/";// 获取分类
    /**
     * getMyTeamCount sends a GET to this path exactly as written, with nothing appended after the
     * trailing slash.
     */
    private String myTeamPath = "/v1.1/user/getMyTeam/";// 获取团队数量
    private String myTeamInfoPath = "/v1.0/user/getMyTeamInfo/";// 获取团队成员列表
    private String addVistUserCodePath = "/v1.0/user/addVistUserCode";// 填写邀请码
    private String getByViscodePath = "/v1.0/user/getByViscode/";// 根据邀请码获取用户信息

    /**
     * Package-private so other classes in this package can reach it; clearUserToken empties it at
     * the same time as it deletes the stored "tokenID" file.
     */
    String userToken;// 用户token
    public static String userInfoPath = "/v1.1/user/getUser/";// 获取个人主页数据上传版本信息
    /**
     * getMainViewFlow appends the ad type number directly after the trailing slash.
     */
    public static String advertDatePath = "/v1.0/config/getAdvertDate/";// 获取跑马灯
    /**
     * getMainCategoryList appends the father id directly after the trailing slash.
     */
    public static String indexDatePath = "/v1.0/config/getIndexDate/";// 获取首页大分类
    /**
     * getMainSpecialStoreInfo appends pageIndex, longitude and latitude as path segments using
     * Java's default double text, so 116.4 appears as "116.4".
     */
    public static String sellerStorePath = "/v1.1/user/getSellerStore/";// 当前特殊商户动态
    public static String personageGoodsInfoPath = "/v1.0/goods/getPersonageGoodsInfo/";// 获取自购或售卖记录信息
    /**
     * getStoreInfoByUserId adds "/" and the user id, and the reply arrives with step code 1002.
     */
    public final String storeInfoPath = "/v1.0/store/getStoreInfo";
    // 获取配置银行卡列表
    private String configBankListPath = "/v1.0/config/getBankList";

    // 参数请求接口
    private String regionPath = "/v1.0/config/getRegion";
    /**
     * getRegionNew uses this path when no ids are passed; with ids it uses regionPath followed by
     * "/" and an id instead.
     */
    private String regionForAndroidPath = "/v1.0/config/getRegionForAndroid";

    // 获取用户钱包信息
    private String userWalletByUserIdPath = "/v1.0/userwallet/getUserWalletByUserId";

    // 按月分组获取对账月账单(账户总余额，消费,收入，收益，退款，)
    private String listReconciliationsByGroupPath = "/v1.0/userwallet/listReconciliationsByGroup";
    /**
     * The ByGroup paths are posted with only a dateQuery parameter, and each one replies under its
     * own step code from 36 to 40, 48 or 50.
     */
    private String listUserConsumptionFlowsByGroupPath = "/v1.0/userwallet/listUserConsumptionFlowsByGroup";
    private String listRunFlowsByGroupPath = "/v1.0/userwallet/listRunFlowsByGroup";
    private String listReimburseFlowsByGroupPath = "/v1.0/userwallet/listReimburseFlowsByGroup";
    private String listCashBackFlowsByGroupPath = "/v1.0/userwallet/listCashBackFlowsByGroup";
    private String listConsumeFlowsByGroupPath = "/v1.0/userwallet/listConsumeFlowsByGroup";//消费返佣
    private String listHtSubsidyFlowsByGroupPath = "/v1.0/userwallet/listHtSubsidyFlowsByGroup";//海淘补贴月
    // 对账日账单(账户总余额，消费,收入，收益，退款，)
    private String listReconciliationsPath = "/v1.0/userwallet/listReconciliations";
    /**
     * The day-level paths are posted with dateQuery, pageIndex and type, except
     * listExtractApplyPath, which getWithdrawDayBill posts with dateQuery alone.
     */
    private String listExtractApplyPath = "/v1.0/userwallet/listExtractApply";
    private String listRunFlowsPath = "/v1.0/userwallet/listRunFlows";
    private String listReimburseFlowsPath = "/v1.0/userwallet/listReimburseFlows";
    private String listUserConsumptionFlowsPath = "/v1.0/userwallet/listUserConsumptionFlows";
    private String listCashBackFlowsPath = "/v1.0/userwallet/listCashBackFlows";
    private String listConsumeFlowsPath = "/v1.0/userwallet/listConsumeFlows";//消费返佣
    private String listHtSubsidyFlowsPath = "/v1.0/userwallet/listHtSubsidyFlows";//海淘补贴月
    private String listGranuleFlowsPath = "/v1.0/userwallet/listGranuleFlows";//米粒变动
    private String listGoldFlowsPath = "/v1.0/userwallet/listGoldFlows";//积分变动
    /**
     * getDaySecondBillTypeList and getDaySecondBillTypeListmili both post a type parameter here
     * with step code 47, so their replies cannot be told apart by code.
     */
    private String queryTypesPath = "/v1.0/userwallet/getQueryTypes";

    /**
     * Public and non-final; getSubSellerStoreOrder posts the pgId parameter to it through
     * doRequest in form mode.
     */
    public String subSellerStoreOrderPath = "/v1.0/valueAddedServiceOrder/subSellerStoreOrder";// 提交购买VIP订单
    /**
     * getVipInfo sends a GET to this path with no parameters, using the caller's int as the step
     * code.
     */
    private final String loadVipServicePath = "/v1.0/valueAddedService/loadVipService";// 获取VIP服务信息


    private HttpUtils() {
    }

    /**
     * Creates the singleton on the first call. At that moment it also sets VolleyLog.TAG to this
     * class's simple name, so Volley's own log lines appear under "HttpUtils"; later calls return
     * the stored instance unchanged.
     */
    public static HttpUtils getHttpUtils() {
        if (instance == null) {
            synchronized (HttpUtils.class) {
                VolleyLog.TAG = HttpUtils.class.getSimpleName();
                instance = new HttpUtils();
            }
        }
        return instance;
    }

    /**
     * Every enqueue and cancel goes through this method, which creates the queue on first use so
     * no caller needs to set it up.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ApplicationLike.instance);
        }
        return requestQueue;
    }

    /**
     * 发送网络请求
     *
     * @param method
     * @param urlWithParam
     * @param params
     * @param listener
     */
    @Deprecated
    private void sendRequestDeprecated(int method, String urlWithParam,
                                       final Map params, final int stepCode, ResponseListener2 listener) {
        // Always tags with "http", uses form mode 0 and passes a flag of true. The "http" tag is
        // the one relogin cancels, so these requests are dropped when a forced re-login begins.
        doRequest("http", method, urlWithParam, params, stepCode, listener, 0, true);
    }

    /**
     * Uses the caller's tag, usually a page name, so that page can drop its own pending calls
     * through cancel(tag). Relogin's cancelAll("http") does not reach these unless the tag is
     * exactly "http".
     */
    private void sendRequest(final String tag, int method, String urlWithParam,
                             final Map params, final int stepCode, ResponseListener2 listener) {
        doRequest(tag, method, urlWithParam, params, stepCode, listener, 0, true);
    }

    /**
     * Same as sendRequestDeprecated except that the boolean goes unchanged to the request object's
     * constructor instead of always being true.
     */
    private void sendRequestWithFlag(boolean flag, int method, String urlWithParam,
                                     final Map params, final int stepCode, ResponseListener2 listener) {
        doRequest("http", method, urlWithParam, params, stepCode, listener, 0, flag);
    }

    /**
     * Central dispatch for the tagged request styles. mode 0 builds a TokenStringRequest from the
     * params map, and any other mode serialises the map to a JSONObject body. Each request gets
     * its own success and error listener, a 30-second timeout and the given tag. When the device
     * is offline, a -2 result is delivered at once and nothing is queued.
     */
    private void doRequest(final String tag, int method, String urlWithParam,
                           final Map params, final int stepCode, ResponseListener2 listener, int mode, boolean flag) {
        // These listeners keep the URL, params, step code and caller listener for this call, so
        // each callback knows which request it belongs to and can log or report it.
        StringSuccessListener successListener = new StringSuccessListener(urlWithParam, params, stepCode, listener);
        HttpErrorListener errorListener = new HttpErrorListener(urlWithParam, params, listener, stepCode);
        Request request = null;
        if (mode == 0) {
            request = new TokenStringRequest(this, method, urlWithParam, successListener, errorListener,
                    params, flag);
        } else {
            // Only the order submission methods use mode 1, and they always pass a filled map. A
            // nested JSONObject value such as goodsMaps stays a nested object in the body instead
            // of being turned into a string.
            JSONObject jsonObject = new JSONObject(params);
            // Uses the top-level JsonSuccessListener of this package, named in full and given this
            // instance, not the inner class of the same name declared below.
            request = new TokenJsonRequest(this, method, urlWithParam, jsonObject,
                    new com.brivevex.tutu.http.oldhttp.JsonSuccessListener(this, urlWithParam, params, stepCode, listener), errorListener, flag);
        }
        // Gives a 30-second initial timeout with Volley's default retry count and backoff
        // multiplier, which is far longer than the 2-second timeout used by NewGetRequest and
        // NewPostRequest.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag(tag);

        // 如果没有网络连接，则提示没有网络连接，不发请求
        if (!NetworkUtils.isNetworkAvaliable()) {
            // In the offline branch the listener is called synchronously on the caller's thread
            // with a -2 "no network" result. The request built above is discarded, relogin is not
            // checked, and image loading is not paused.
            if (listener != null) {
                listener.onNetworkResponse(stepCode, JSON.parseObject(generateDisconnectedError(), NetworkResult.class));
            }
        } else {
            // 优化图片显示
            ImageLoader.getInstance().pause();
            getRequestQueue().add(request);
        }
    }

    /**
     * Asks Volley to cancel every queued request carrying this tag, such as the fromPage string
     * given to sendRequest or "http" for the older helpers.
     */
    public void cancel(Object tag) {
        getRequestQueue().cancelAll(tag);
    }

    /**
     * 类似于FormRequest 的 StringRequest实现
     */
    public void NewGetRequest(Context mContext, String url, final int stepCode, ResponseListener2 listener, Map params) {
        // Sends a GET through MapStringRequest. Success is parsed by NetworkResultListener, which
        // does no logging and does not resume image loading, and failure goes through
        // ErrorCallbackListener. No connectivity check or tag is applied, so cancel() and
        // relogin's cancelAll cannot remove it; the Context argument is not used.
        StringRequest newRequest = new MapStringRequest(this, Request.Method.GET, url, new NetworkResultListener(listener, stepCode),
                new ErrorCallbackListener(url, stepCode, listener, params), params);
        // Uses a 2-second initial timeout with Volley's default retries and backoff.
        newRequest.setRetryPolicy(new DefaultRetryPolicy(2000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(newRequest);
    }

    /**
     * Volley以POST参数提交请求
     */
    public void NewPostRequest(Context context, String url, final int stepCode, ResponseListener2 listener, Map params) {
        // Posts params through ParamsStringRequest. Success goes to NewPostSuccessListener, which
        // ignores a null body, and failure goes to VolleyErrorListener; as with NewGetRequest, no
        // tag or connectivity check is applied.
        StringRequest newRequest = new ParamsStringRequest(this, Request.Method.POST, url,
                new NewPostSuccessListener(listener, stepCode),
                new VolleyErrorListener(url, stepCode, listener, params), params);

        newRequest.setRetryPolicy(new DefaultRetryPolicy(2000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(newRequest);
    }

    /**
     * 请求失败回调
     */
    private class HttpErrorListener implements Response.ErrorListener {

        private String url;
        private Map params;
        private ResponseListener2 listener;
        private int stepCode;

        public HttpErrorListener(String url, Map params,  ResponseListener2 listener, int stepCode) {
            this.url = url;
            this.params = params;
            this.listener = listener;
            this.stepCode = stepCode;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            handleVolleyError(url, stepCode, volleyError, listener, params);
        }
    }

    /**
     * JSON请求成功回调
     */
    private class JsonSuccessListener implements Response.Listener<NetworkResponse> {

        private String url;
        private Map params;
        private int stepCode;
        private ResponseListener2 listener;

        public JsonSuccessListener(String url, Map params, int stepCode, ResponseListener2 listener) {
            this.url = url;
            this.params = params;
            this.stepCode = stepCode;
            this.listener = listener;
        }

        @Override
        public void onResponse(NetworkResponse response) {
            handleResponse(url, params, response, stepCode, listener);
        }

    }

    /**
     * 字符串请求成功回调
     */
    private class StringSuccessListener implements Response.Listener<String> {

        private String url;
        private Map params;
        private int stepCode;
        private ResponseListener2 listener;

        public StringSuccessListener(String url, Map params, int stepCode, ResponseListener2 listener) {
            this.url = url;
            this.params = params;
            this.stepCode = stepCode;
            this.listener = listener;
        }

        @Override
        public void onResponse(String response) {
            handleResponse(url, params, response, stepCode, listener);
        }

    }

    /**
     * GET请求失败回调
     */
    private class ErrorCallbackListener implements Response.ErrorListener {
        private String url;
        private int stepCode;
        private ResponseListener2 listener;
        private Map params;

        public ErrorCallbackListener(String url, int stepCode, ResponseListener2 listener, Map params) {
            this.url = url;
            this.stepCode = stepCode;
            this.listener = listener;
            this.params = params;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            handleVolleyError(url, stepCode, volleyError, listener, params);
        }
    }

    /**
     * POST请求失败回调
     */
    private class VolleyErrorListener implements Response.ErrorListener {
        private String url;
        private int stepCode;
        private ResponseListener2 listener;
        private Map params;

        public VolleyErrorListener(String url, int stepCode, ResponseListener2 listener, Map params) {
            this.url = url;
            this.stepCode = stepCode;
            this.listener = listener;
            this.params = params;
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            handleVolleyError(url, stepCode, volleyError, listener, params);
        }
    }

    /**
     * 用于Volley的POST请求模式
     */
    private class NewPostSuccessListener implements Response.Listener<String> {
        private ResponseListener2 listener;
        private int stepCode;

        public NewPostSuccessListener(ResponseListener2 listener, int stepCode) {
            this.listener = listener;
            this.stepCode = stepCode;
        }

        @Override
        public void onResponse(String response) {
            // A null body ends the callback here, so the listener is never told anything for that
            // reply.
            if (response == null) {
                return;
            }
            NetworkResult result = null;
            try {
                result = JSON.parseObject(response, NetworkResult.class);
                // Because relogin runs inside the try, an exception thrown while switching to the
                // login screen is also turned into the -4 result.
                if (relogin(result)) return;
            } catch (Exception e) {
                LogUtils.e("HttpUtils", "parseNetworkResult() " + e.getMessage());
                result = JSON.parseObject(generateResultParseError(), NetworkResult.class);
            }

            if (listener != null) {
                listener.onNetworkResponse(stepCode, result);
            }
        }

    }

    /**
     * 处理网络返回的结果代码和处理信息
     */
    private class NetworkResultListener implements Response.Listener<String> {
        private ResponseListener2 mListener;
        private int stepCode;

        public NetworkResultListener(ResponseListener2 listener, int stepCode) {
            mListener = listener;
            this.stepCode = stepCode;
        }

        @Override
        public void onResponse(String response) {
            NetworkResult result = null;
            try {
                result = JSON.parseObject(response, NetworkResult.class);
                if (relogin(result)) return;
            } catch (Exception e) {
                LogUtils.e("HttpUtils", "parseNetworkResult() " + e.getMessage());
                result = JSON.parseObject(generateResultParseError(), NetworkResult.class);
            }
            mListener.onNetworkResponse(stepCode, result);
        }

    }

    /**
     * Single callback for every endpoint. The code argument is the step code chosen by the
     * endpoint method or passed in by the caller, so one listener can serve several calls and
     * switch on it.
     */
    public interface ResponseListener2 {

        /**
         * 返回数据给客户端
         *
         * @param result 返回结果
         */
        public void onNetworkResponse(int code, NetworkResult result);

    }

    // Older names of ResponseListener2, same single callback
    public interface ResponseListener extends ResponseListener2 {}
    public interface NetworkResponseListener extends ResponseListener2 {}
    public interface HttpResponseHandler2 extends ResponseListener2 {}

    // ///////////////////////////////////////////////////////////////////////////
    // /////////////////////////////Methods begin/////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////////

    public void clearUserToken() {
        // Empties the in-memory token and deletes the "tokenID" file from internal storage;
        // relogin calls it before sending the user to the login screen.
        userToken = "";
        StorageUtils.deleteFileFromInternalStorage("tokenID");
    }


    <T> void handleResponse(String url, Map<String, Object> params, T response, int stepCode, ResponseListener2 listener) {
        // Converts either reply type into one JSON string, logs it, parses it into a
        // NetworkResult, and hands it to the listener unless relogin takes over.
        String resultStr;
        if (response instanceof NetworkResponse) {
            NetworkResponse netResponse = (NetworkResponse) response;
            // JSON-mode replies arrive as a NetworkResponse; the body bytes are decoded with the
            // platform default charset, and the real HTTP status is logged.
            resultStr = new String(netResponse.data);
            logResponse(url, params, netResponse.statusCode, resultStr);
        } else {
            resultStr = (String) response;
            // An empty string body is replaced by the -1 unknown-error JSON, so the listener still
            // gets a result with a code. It is logged with -1, while any non-empty string is
            // logged as 200 because the string callback carries no status.
            if (StringUtils.isEmpty(resultStr)) {
                resultStr = generateUnknowError();
                logResponse(url, params, -1, resultStr);
            } else {
                logResponse(url, params, 200, resultStr);
            }
        }
        // When there is no listener, nothing is parsed and relogin is never checked for that
        // reply.
        if (listener != null) {
            NetworkResult result = null;
            try {
                result = JSON.parseObject(resultStr, NetworkResult.class);
            } catch (Exception e) {
                LogUtils.e("HttpUtils", "parseNetworkResult() " + e.getMessage());
                // A body that is not valid NetworkResult JSON becomes a -4 parse-error result, so
                // callers always receive an object with a code.
                result = JSON.parseObject(generateResultParseError(), NetworkResult.class);
            }
            LogUtils.i("HttpUtils", result + "  " + listener);
            // When relogin fires, the listener is skipped and image loading is not resumed here,
            // because the app is moving to the login screen.
            if (!relogin(result)) {
                listener.onNetworkResponse(stepCode, result);
                ImageLoader.getInstance().resume();
            }
        }
    }

    /**
     * Returns true and forces a fresh login when the result code is one of the three listed
     * values; a null result or any other code returns false and changes nothing.
     */
    public boolean relogin(NetworkResult result) {
        boolean b = false;
        if (result != null && Arrays.asList(100027, 110002, 110001).contains(result.getCode())) {
            // Pending "http"-tagged requests are cancelled first so their replies cannot reach
            // screens that are about to close. After that, the token, stored login info and open
            // activities are cleared.
            requestQueue.cancelAll("http");
            clearUserToken();
            ActivityBase.clearLoginInfo();
            ActivityBase.closeAllOpenedActivity();
            Intent intent = new Intent(ApplicationLike.instance.getApplicationContext(), ActivityLogin.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context rather than from an Activity. CLEAR_TOP, together with the
            // closed activities, leaves the login screen on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Tells ActivityLogin which fragment to show when it opens.
            intent.putExtra("beingOpenedFragmentID", Constants.FRAGMENT_IDS.LOGIN);
            ApplicationLike.instance.getApplicationContext().startActivity(intent);
            b = true;
        }
        return b;
    }

    /**
     * 生成错误的通用方法
     *
     * @param errorCode 错误代码
     * @param msg       错误描述
     * @return 封装了错误码和错误信息的字符串
     */
    public String generateError(int errorCode, String msg) {
        // Builds a NetworkResult whose data and msg both hold the message and serialises it to
        // JSON. Callers parse it straight back with JSON.parseObject, so locally made errors reach
        // listeners in the same shape as server replies.
        NetworkResult result = new NetworkResult();
        result.setCode(errorCode);
        result.setData(msg);
        result.setMsg(msg);
        return JSON.toJSONString(result);
    }

    /**
     * 返回封装了未知错误的字符串
     *
     * @return 封装了未知错误的字符串
     */
    public String generateUnknowError() {
        // The local codes are -1 unknown, -2 no network, -3 timeout, -4 unparseable reply and -5
        // server unreachable; handleVolleyError also creates -6 for other HTTP statuses.
        return generateError(-1, "未知错误");
    }

    /**
     * 返回封装了超时错误的字符串
     *
     * @return 封装了超时错误的字符串
     */
    public String generateTimeOutError() {
        return generateError(-3, "请求超时");
    }

    /**
     * 返回封装了连接错误的字符串
     *
     * @return 封装了连接错误的字符串
     */
    public String generateConnectionError() {
        return generateError(-5, "连接不到服务器");
    }

    /**
     * 返回封装了无法连接网络错误的字符串
     *
     * @return 封装了无法连接网络的字符串
     */
    public String generateDisconnectedError() {
        return generateError(-2, "未连接网络");
    }

    /**
     * 返回封装了解析远程服务器返回的字符串错误的字符串
     *
     * @return the string
     */
    public String generateResultParseError() {
        return generateError(-4, "请求结果解析错误");
    }

    /**
     * Has an empty body, so every call is a no-op. Its third argument receives a status value (the
     * HTTP status, -1 or 200) rather than a step code.
     */
    private void logResponse(String url, Map params, final int stepCode, String resultStr) {
    }

    /**
     * The first argument becomes the request tag, and the reply always arrives with step code 1.
     * The password is hashed with StringUtils.encodeTomd5 before it is sent, and each device
     * detail is added only when it is non-empty.
     */
    public void register(String user, String phone, String authCode, String pwd, int userType,
                         ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("phone", phone);
        map.put("authCode", authCode);
        map.put("pwd", StringUtils.encodeTomd5(pwd));
        DeviceInfo deviceInfo = NetworkUtils.getDeviceInfo();
        if (!TextUtils.isEmpty(deviceInfo.getDeviceName())) {// 用户手机型号
            map.put("clientName", deviceInfo.getDeviceName());
        }
        if (!TextUtils.isEmpty(deviceInfo.getOSVersion())) { // 系统版本号
            map.put("clientOS", deviceInfo.getOSVersion());
        }
        if (!TextUtils.isEmpty(deviceInfo.getNetworkType())) { // 网络类型
            map.put("clientNet", deviceInfo.getNetworkType());
        }
        if (!TextUtils.isEmpty(deviceInfo.getMAC())) { // MAC地址
            map.put("macAddress", deviceInfo.getMAC());
        }
        if (!TextUtils.isEmpty(AppUtils.getVersionStr())) {// 上传版本号
            map.put("version", AppUtils.getVersionStr());
        }
        // userType and other numbers are sent as strings because the map holds form values; for
        // example, 2 becomes "2".
        map.put("userType", userType + "");
        sendRequest(user, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + registerPath, map,
                1, listener);
    }

    /**
     * signat and nickName are put into the map even when null, while headImg and invitationCode
     * are sent only when non-empty. The request is sent under the "http" tag with the caller's
     * step code.
     */
    public void completePersonAccountInfo(String headImg, String nickname, int sex, String referrer, String signat,
                                          int stepCode, ResponseListener2 listener) {
        Map map = new HashMap();
        if (!TextUtils.isEmpty(headImg)) {
            map.put("headImg", headImg);
        }
        map.put("signat", signat);
        map.put("nickName", nickname);
        map.put("sex", sex + "");
        if (!TextUtils.isEmpty(referrer)) {
            map.put("invitationCode", referrer);
        }
        sendRequestDeprecated(Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + perfectPersonInfoPath, map,
                stepCode, listener);
    }

    /**
     * The input parameter is always built, even when phoneNumber is empty and therefore left out
     * of the map. The reply arrives with step code 3.
     */
    public void getRegisterAuthCode(String user, final String phoneNumber, final ResponseListener2 listener) {

        final MyHashMap map = new MyHashMap();
        if (!TextUtils.isEmpty(phoneNumber)) {
            map.put("phoneNumber", phoneNumber);
        }
        // The plain text joins the phone, the fixed "_YMSJ_" marker, the device's current date as
        // yyyyMMdd and "_V" plus the version code, for example phone p and version 12 giving
        // p_YMSJ_<yyyyMMdd>_V12.
        String input = phoneNumber + "_YMSJ_" + TimeUtils.getFormatTime(System.currentTimeMillis(), "yyyyMMdd") + "_V"
                + AppUtils.getVersionCode();
        // The text is encrypted by CryptoUtils.AesEncryptor and Base64-encoded before it is sent,
        // and the key used is held inside CryptoUtils.
        map.put("input",
                CryptoUtils.Base64Encoder.encode(CryptoUtils.AesEncryptor.encrypt(input)));
        sendRequest(user, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + authCodePath, map,
                3, listener);
    }

    /**
     * 登录请求
     *
     * @param user        用户标识
     * @param phoneNumber 手机号
     * @param pwd         未加密过的密码
     * @param mPersonType 登录类型
     * @param listener    响应回调方法
     */
    public void login(String user, String phoneNumber, String pwd, int mPersonType, ResponseListener2 listener) {
        // Sends the same device fields and md5-hashed password as register, but without an auth
        // code. It uses the caller's tag and a fixed step code of 2.
        Map map = new HashMap();
        map.put("phone", phoneNumber);
        map.put("pwd", StringUtils.encodeTomd5(pwd));
        DeviceInfo deviceInfo = NetworkUtils.getDeviceInfo();
        if (!TextUtils.isEmpty(deviceInfo.getDeviceName())) {// 用户手机型号
            map.put("clientName", deviceInfo.getDeviceName());
        }
        if (!TextUtils.isEmpty(deviceInfo.getOSVersion())) { // 系统版本号
            map.put("clientOS", deviceInfo.getOSVersion());
        }
        if (!TextUtils.isEmpty(deviceInfo.getNetworkType())) { // 网络类型
            map.put("clientNet", deviceInfo.getNetworkType());
        }
        if (!TextUtils.isEmpty(deviceInfo.getMAC())) { // MAC地址
            map.put("macAddress", deviceInfo.getMAC());
        }
        if (!TextUtils.isEmpty(AppUtils.getVersionStr())) {// 上传版本号
            map.put("version", AppUtils.getVersionStr());
        }
        map.put("userType", mPersonType + "");
        sendRequest(user, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + loginPath, map,
                2, listener);
    }

    /**
     * 找回密码时获取验证码
     *
     * @param phone
     * @param stepCode
     * @param listener
     */
    public void findPwdAuthCode(String phone, int stepCode, ResponseListener2 listener) {
        // The phone is inserted into the path by String.format without URL encoding, and the
        // request is a GET with no body.
        sendRequestDeprecated(Request.Method.GET,
                String.format(ServerEnv.sharedInstance().currServDomainName() + retrievePwCodePath, phone), null, stepCode, listener);
    }

    /**
     * 重置密码时获取验证码
     *
     * @param listener
     */
    public void resetPwdAuthCode(int stepCode, ResponseListener2 listener) {
        sendRequestDeprecated(Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + resetAuthCodePath, null,
                stepCode, listener);
    }

    /**
     * 找回密码
     *
     * @param b
     * @param phone
     * @param authCode
     * @param newPwd
     * @param stepCode
     * @param listener
     */
    public void findPwd(boolean b, String phone, String authCode, String newPwd, int stepCode,
                        ResponseListener2 listener) {
        // Posts the phone, auth code and md5-hashed new password under the "http" tag. The boolean
        // b is passed through unchanged as the request flag.
        Map map = new HashMap();
        map.put("phone", phone);
        map.put("authCode", authCode);
        map.put("pwd", StringUtils.encodeTomd5(newPwd));
        doRequest("http", Request.Method.POST,
                ServerEnv.sharedInstance().currServDomainName() + retrievePasswordPath, map, stepCode, listener, 0, b);

    }

    public void getMainPageData(long id, int pageIndex, double longitude, double latitude, int stepCode,
                                ResponseListener2 listener) {
        // Locale.US keeps %f using a dot whatever the device language, and %f always prints six
        // decimals, so longitude 116.4 becomes 116.400000 in the path.
        sendRequestDeprecated(Request.Method.GET, ServerEnv.sharedInstance().currServDomainName()
                + String.format(Locale.US, "/v1.1/user/getIndexUser/%s/%d/%f/%f", id, pageIndex, longitude,
                latitude), null, stepCode, listener);
    }

    /**
     * 关注好友接口
     *
     * @param userID
     * @param stepCode
     * @param listener
     */
    public void followFriend(String userID, int stepCode, ResponseListener2 listener) {
        // followFriend, removeFollower and addContactsList each post one string field to their
        // path under the "http" tag, using the caller's step code.
        Map map = new HashMap();
        map.put("userID", userID);
        sendRequestDeprecated(Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + addFollowerPath, map, stepCode,
                listener);
    }

    /**
     * 取消关注方法
     *
     * @param userID
     * @param stepCode
     * @param listener
     */
    public void removeFollower(String userID, int stepCode, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("userID", userID);
        sendRequestDeprecated(Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + removeFollowerPath, map,
                stepCode, listener);
    }

    /**
     * 添加通讯录接口
     *
     * @param contactListStr
     * @param stepCode
     * @param listener
     */
    public void addContactsList(String contactListStr, int stepCode, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("addressBook", contactListStr);
        sendRequestDeprecated(Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + addAddressbookPath, map,
                stepCode, listener);
    }

    /**
     * @param accountId
     * @param stepCode
     * @param listener
     */
    public void getUserInfo(String accountId, int stepCode, ResponseListener2 listener) {
        sendRequestDeprecated(Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + String.format(getUserPath, accountId),
                null, stepCode, listener);
    }

    public void getPersonAuthInfo(String user, ResponseListener2 listener) {
        sendRequest(user, Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + showAuthenPath, null,
                30, listener);
    }

    /**
     * The id number, image reference and name are posted as given, with no checks for empty
     * values.
     */
    public void uploadPersonAuthInfo(String idNum, String idImage, String name, int stepCode, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("persno", idNum);
        map.put("pnoImg", idImage);
        map.put("name", name);

        sendRequestDeprecated(Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + savePersonAuthPath, map,
                stepCode, listener);
    }

    /**
     * @param accountIDs
     * @param stepCode
     * @param listener
     */
    public void getUsersInfo(String accountIDs, int stepCode, ResponseListener2 listener) {
        sendRequestDeprecated(Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + String.format(getUsersPath, accountIDs),
                null, stepCode, listener);
    }

    /**
     * 退出登录方法
     *
     * @param stepCode
     * @param listener
     */
    public void logout(int stepCode, ResponseListener2 listener) {
        sendRequestDeprecated(Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + logoutPath, null, stepCode, listener);
    }

    /**
     * 获取优惠券详情
     *
     * @param couponId
     * @param stepCode
     * @param listener
     */
    public void getCouponDetail(long couponId, int stepCode, ResponseListener2 listener) {
        // The empty map is passed only to satisfy the signature; the coupon id travels as the last
        // path segment of the GET.
        Map map = new HashMap();
        sendRequestDeprecated(Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + viewCouponInfoPath + "/"
                + Long.toString(couponId), map, stepCode, listener);
    }

    public void getUserCouponList(int pageIndex, int stepCode, ResponseListener2 listener) {
        Map map = new HashMap();
        sendRequestDeprecated(Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + myCouponPath + "/" + pageIndex,
                map, stepCode, listener);
    }

    /**
     * 个人发布带图片动态
     *
     * @param content
     * @param images
     * @param step
     * @param listener
     */
    public void uploadDynamic(String content, List<String> images, int type, int step, ResponseListener2 listener) {
        // Joins the image list into one comma-separated img value and leaves img out when the list
        // is null or empty. The type argument is sent as publishType.
        Map map = new HashMap();
        StringBuffer imgUrl = new StringBuffer();
        map.put("content", content);
        map.put("publishType", type + "");
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                imgUrl.append(images.get(i)).append(",");
            }
            // Removes the comma added after the last image, so ["a","b"] becomes "a,b,", which is
            // trimmed to "a,b". The last comma is always the appended one, so commas inside an
            // image string are not affected.
            imgUrl.delete(imgUrl.lastIndexOf(","), imgUrl.length());
            map.put("img", imgUrl.toString());
        }
        sendRequestDeprecated(Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + uploadDynamicPath, map, step,
                listener);
    }

    /**
     * @param content
     * @param absObj
     * @param step
     * @param listener
     */
    public void uploadCouponDynamic(String content, long absObj, int step, ResponseListener2 listener) {
        // Always sends publishType 3, and absObj is sent as its decimal string.
        Map map = new HashMap();
        map.put("content", content);
        map.put("absObj", absObj + "");
        map.put("publishType", 3 + "");
        sendRequestDeprecated(Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + uploadDynamicPath, map, step,
                listener);
    }

    /**
     * 获取动态列表
     *
     * @param page
     * @param step
     * @param listener
     */
    public void getDynamicCircle(int page, int step, ResponseListener2 listener) {
        Map map = new HashMap();
        sendRequestDeprecated(Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + getDynamicCirclePath + "/" + page,
                map, step, listener);
    }

    /**
     * 查看动态详情
     *
     * @param dynamicID
     * @param pageIndex
     * @param step
     * @param listener
     */
    public void queryDynamicCircle(long dynamicID, int pageIndex, int step, ResponseListener2 listener) {
        Map map = new HashMap();
        sendRequestDeprecated(Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + queryDynamicPath + "/"
                + dynamicID + "/" + pageIndex, map, step, listener);
    }

    /**
     * 对动态点赞
     *
     * @param dynamicID
     * @param step
     * @param listener
     */
    public void praiseDynamic(long dynamicID, int step, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("dynamicID", dynamicID + "");
        sendRequestDeprecated(Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + praisePath, map, step, listener);
    }

    /**
     * @param commenter
     * @param content
     * @param dynamicId
     * @param step
     * @param listener
     */
    public void commentDynamic(long commenter, String content, long dynamicId, int step, ResponseListener2 listener) {
        // commentDynamic posts the commenter as uid along with the content and dynamic id; reply
        // adds a replyID field to the same set.
        Map map = new HashMap();
        map.put("uid", commenter + "");
        map.put("content", content);
        map.put("dynamicID", dynamicId + "");
        sendRequestDeprecated(Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + commentPath, map, step, listener);
    }

    public void updateHeadImage(String headImagePath, int step, ResponseListener2 listener) {
        // Passes 0 as step so updateUserInfo actually sends the request, and the wrapper's own
        // step becomes the listener's code. The other arguments use the values updateUserInfo
        // treats as "leave out": null strings, sex -1 and region ids of 0.
        updateUserInfo(0, headImagePath, null, null, -1, null, 0, 0, 0, step, listener);
    }

    public void updateNickname(int step, String nickname, int code, ResponseListener2 listener) {
        // In these wrappers the first argument is the gate and code is the step code the listener
        // receives, so anything other than a step of 0 sends nothing.
        updateUserInfo(step, null, nickname, null, -1, null, 0, 0, 0, code, listener);
    }

    public void updateAccount(int step, String account, int code, ResponseListener2 listener) {
        updateUserInfo(step, null, null, account, -1, null, 0, 0, 0, code, listener);
    }

    public void updateSex(int step, int sex, int code, ResponseListener2 listener) {
        updateUserInfo(step, null, null, null, sex, null, 0, 0, 0, code, listener);
    }

    public void updateSignature(int step, String signature, int code, ResponseListener2 listener) {
        updateUserInfo(step, null, null, null, -1, signature, 0, 0, 0, code, listener);
    }

    /**
     * Posts only the company field to the same update path that updateUserInfo uses.
     */
    public void updateCompany(String company, int code, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("company", company);
        sendRequestDeprecated(Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + updatePersonalPath, map,
                code, listener);
    }

    /**
     * Includes only the fields that were given. Strings must be non-empty, sex must be 0 or 1, and
     * province, city and county must be greater than 0. For example, sex -1 with province 0 sends
     * neither field.
     */
    public void updateUserInfo(int step, String headImage, String nickname, String account, int sex,
                               String signature, long province, long city, long county, int type, ResponseListener2 listener) {
        Map map = new HashMap();
        if (!TextUtils.isEmpty(headImage)) {
            map.put("headImg", headImage);
        }
        if (!TextUtils.isEmpty(nickname)) {
            map.put("nickName", nickname);
        }
        if (!TextUtils.isEmpty(account)) {
            map.put("account", account);
        }
        if (sex == 0 || sex == 1) {
            map.put("sex", sex + "");
        }
        if (!TextUtils.isEmpty(signature)) {
            map.put("signat", signature);
        }
        if (province > 0) {
            map.put("province_id", province + "");
        }
        if (city > 0) {
            map.put("city_id", city + "");
        }
        if (county > 0) {
            map.put("county_id", county + "");
        }
        // The request is sent only when step is 0. For any other value the map is built but
        // nothing is sent, and the listener is never called.
        if (step == 0) {
            sendRequestDeprecated(Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + updatePersonalPath, map,
                    type, listener);
        }
    }

    public void getMyUserInfo(int step, ResponseListener2 listener) {
        sendRequestDeprecated(Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + getMyUserPath, null, step, listener);
    }

    /**
     * URL-encodes the keyword as UTF-8, then builds a query with a fixed searchMark of 2. lat and
     * lon use Java's default double text, for example 39.9.
     */
    public void searchSellers(String key, int pageIndex, double latitude, double longitude, int step,
                              ResponseListener2 listener) {
        try {
            // UTF-8 is a charset every Java runtime must support, so the catch branch does not run
            // in practice and the raw key would be used only then.
            key = URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sendRequestDeprecated(Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + searchUserPath + "?nickName=" + key
                + "&pageIndex=" + pageIndex + "&searchMark=2&lat=" + latitude + "&lon=" + longitude, null, step,
                listener);
    }

    public void searchUserByExactPhoneNum(String phoneNum, int step, ResponseListener2 listener) {
        // The exact phone number is placed into the path without encoding, unlike the fuzzy search
        // below.
        sendRequestDeprecated(Request.Method.GET, String.format(ServerEnv.sharedInstance().currServDomainName() + searchPhonePath, phoneNum),
                null, step, listener);
    }

    public void searchUserByFuzzyPhoneNum(String phoneNum, int pageIndex, int step, ResponseListener2 listener) {
        try {
            // The send is inside the try, so if encoding ever failed, no request would be sent and
            // the listener would not be called.
            sendRequestDeprecated(Request.Method.GET, String.format(ServerEnv.sharedInstance().currServDomainName()
                            + likePhonePath, URLEncoder.encode(phoneNum, "UTF-8"), pageIndex), null, step,
                    listener);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void getTopNearbySearch(int step, ResponseListener2 listener) {
        sendRequestDeprecated(Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + topSearchTagPath, null, step,
                listener);

    }

    public void searchFriends(String nickNameOrPhoneNumStr, int pageIndex, int step, ResponseListener2 listener) {
        try {
            // The keyword is encoded before formatting, so a space becomes "+" and non-ASCII
            // characters become %XX sequences in the path.
            nickNameOrPhoneNumStr = URLEncoder.encode(nickNameOrPhoneNumStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sendRequestDeprecated(Request.Method.GET, String.format(ServerEnv.sharedInstance().currServDomainName()
                        + searchFriendOrFansPath, nickNameOrPhoneNumStr, pageIndex,
                        1), null, step, listener);
    }

    public void searchFans(String nickNameOrPhoneNumStr, int pageIndex, int step, ResponseListener2 listener) {
        try {
            nickNameOrPhoneNumStr = URLEncoder.encode(nickNameOrPhoneNumStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sendRequestDeprecated(Request.Method.GET, String.format(ServerEnv.sharedInstance().currServDomainName()
                        + searchFriendOrFansPath, nickNameOrPhoneNumStr, pageIndex,
                        2), null, step, listener);
    }

    /**
     * @param authCode
     * @param oldPwd
     * @param newPwd
     * @param step
     * @param listener
     */
    public void resetPwd(String authCode, String oldPwd, String newPwd, int step, ResponseListener2 listener) {
        // Both the old and new passwords are md5-hashed, and the request always goes out with a
        // flag of true under the "http" tag.
        Map map = new HashMap();
        map.put("oldPw", StringUtils.encodeTomd5(oldPwd));
        map.put("newPw", StringUtils.encodeTomd5(newPwd));
        map.put("authCode", authCode);

        sendRequestDeprecated(Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + alterPasswordPath, map, step,
                listener);
    }

    /**
     * @param login     是否需要登录后调用此方法时，即直接调用此方法
     * @param authCode
     * @param oldPwd
     * @param newPwd
     * @param step
     * @param listener
     */
    public void resetPwd(boolean login, String authCode, String oldPwd, String newPwd, int step,
                         ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("oldPw", StringUtils.encodeTomd5(oldPwd));
        map.put("newPw", StringUtils.encodeTomd5(newPwd));
        map.put("authCode", authCode);
        // Same body as the overload above, but login is passed through as the request flag.
        sendRequestWithFlag(login, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + alterPasswordPath, map,
                step, listener);

    }

    /**
     * 取消点赞
     *
     * @param dynamicId
     * @param step
     * @param listener
     */
    public void removePraise(long dynamicId, int step, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("dynamicID", dynamicId + "");
        sendRequestDeprecated(Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + removePraisePath, map, step,
                listener);
    }

    /**
     * 获取指定动态的评论数据列表
     *
     * @param dynamicID
     * @param currPage
     * @param step
     * @param listener
     */
    public void getCommentList(long dynamicID, int currPage, int step, ResponseListener2 listener) {
        Map map = new HashMap();
        // Appends "/" and the dynamic id, then "/" and the page, to getCommentPath, which already
        // ends in a slash.
        sendRequestDeprecated(Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + getCommentPath + "/" + dynamicID
                + "/" + currPage, map, step, listener);
    }

    /**
     * 回复动态
     *
     * @param commenter
     * @param replyContent
     * @param dynamicId
     * @param replyId
     * @param step
     * @param listener
     */
    public void reply(long commenter, String replyContent, long dynamicId, long replyId, int step,
                      ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("uid", commenter + "");
        map.put("content", replyContent);
        map.put("dynamicID", dynamicId + "");
        map.put("replyID", replyId + "");
        sendRequestDeprecated(Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + replyPath, map, step, listener);
    }

    public void getRongToken(int step, ResponseListener2 listener) {
        // A GET with no parameters; the reply code is the caller's step.
        sendRequestDeprecated(Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + rongTokenPath, null, step,
                listener);
    }

    public void updatePhone(int step, String contactPhone, int code, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("contactPhone", contactPhone);
        // As in updateUserInfo, only a step of 0 sends the request, and code is what the listener
        // receives. updateContactWay below has the same body.
        if (step == 0) {
            sendRequestDeprecated(Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + updatePersonalPath, map, code,
                    listener);
        }

    }

    public void updateContactWay(int step, String phone, int code, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("contactPhone", phone);
        if (step == 0) {
            sendRequestDeprecated(Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + updatePersonalPath, map, code,
                    listener);
        }

    }

    public void getShareContent(int type, String key, int step, ResponseListener2 listener) {
        // Here the step argument becomes a path segment and type is the code the listener
        // receives. For example, step 2 with key "k" gives a path ending in /getShareMessage/2/k.
        StringBuffer sb = new StringBuffer(ServerEnv.sharedInstance().currServDomainName() + shareMessagePath + "/" + step + "/" + key);
        sendRequestDeprecated(Request.Method.GET, sb.toString(), null, type, listener);
    }

    /**
     * 领取优惠券
     *
     * @param couponId
     * @param status   领取来源
     * @param step
     * @param listener
     */
    public void pullCoupon(long couponId, int status, int step, ResponseListener2 listener) {
        Map map = new HashMap();
        // The coupon id is sent as cid and the source value as source, both as decimal strings.
        map.put("cid", couponId + "");
        map.put("source", status + "");
        sendRequestDeprecated(Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + pullCouponPath, map, step, listener);
    }

    /**
     * 获取服务器时间
     *
     * @param user
     * @param listener
     */
    public void getServerTime(String user, ResponseListener2 listener) {
        // Uses the caller's tag, and the reply always comes back with step code 10.
        sendRequest(user, Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + serverTimePath, null,
                10, listener);
    }

    public void removeComment(long commentId, int step, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("commentID", commentId + "");
        sendRequestDeprecated(Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + removeCommentPath, map, step,
                listener);
    }

    /**
     * 删除动态
     *
     * @param dynamicId
     * @param step
     * @param listener
     */
    public void removeDynamic(long dynamicId, int step, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("dynamicID", dynamicId + "");
        sendRequestDeprecated(Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + removeDynamicPath, map, step,
                listener);
    }

    /**
     * 获取启动页图片接口
     *
     * @param step
     * @param imageType
     * @param listener
     */
    public void getSplashImagePath(int step, int imageType, ResponseListener2 listener) {
        // The image type is sent as a query parameter on the GET.
        sendRequestDeprecated(Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + startAndroidImgPath + "?type=" + imageType, null, step,
                listener);
    }

    /**
     * 获取商品分类
     *
     * @param frompage
     * @param parentId
     * @param listener
     */
    public void getGoodsCategory(String frompage, long parentId, ResponseListener2 listener) {
        // The caller's page name is the tag, and replies arrive with step code 6.
        sendRequest(frompage, Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + categoryListPath + parentId + "/1", null,
                6, listener);
    }

    /**
     * @param fromPage
     * @param categoryId
     * @param pageIndex
     * @param listener
     */
    public void getGoodsList(String fromPage, long categoryId, int pageIndex, ResponseListener2 listener) {
        // With category 5 and page 2, the path ends in /getGoodsList/5/2, and the reply arrives
        // with step code 8.
        sendRequest(fromPage, Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + goodsListPath + categoryId + "/" + pageIndex, null,
                8, listener);
    }

    /**
     * 获取商家详细信息
     *
     * @param user
     * @param userId
     * @param listener
     */
    public void getStoreInfoByUserId(String user, long userId, ResponseListener2 listener) {
        // The endpoint methods below use fixed step codes, several in the 1000 range. Some codes
        // are shared, such as 1005, 1006, 1018, 1019 and 1028, so a listener that handles more
        // than one of these methods cannot tell them apart by code alone.
        sendRequest(user, Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + storeInfoPath + "/" + userId, null,
                1002, listener);
    }

    /**
     * @param fromPage
     * @param listener
     */
    public void getReceivingInfo(String fromPage, ResponseListener2 listener) {
        sendRequest(fromPage, Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + receivingInfoPath, null,
                1003, listener);
    }

    /**
     * @param fromPage
     * @param userId
     * @param listener
     */
    public void getMainPageUserData(String fromPage, final long userId, ResponseListener2 listener) {
        // Fills the v1.0 getUserPath template with a long id through %s and replies with step code
        // 1001.
        sendRequest(fromPage, Request.Method.GET,
                String.format(ServerEnv.sharedInstance().currServDomainName() + getUserPath, userId), null,
                1001, listener);
    }

    /**
     * @param fromPage
     * @param dmId
     * @param listener
     */
    public void deleteShippingAddress(String fromPage, long dmId, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("dmId", dmId + "");
        // Posts dmId as a string and replies with step code 1004.
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + removeReceivingInfoPath, map,
                1004, listener);
    }

    /**
     * @param fromPage
     * @param dmId
     * @param sex
     * @param phoneStr
     * @param userNameStr
     * @param selectedAddressStr
     * @param houseNumberStr
     * @param lon
     * @param lat
     * @param pno
     * @param isDefaultRI
     * @param listener
     */
    public void addOrUpdateAddress(String fromPage, long dmId, int sex, String phoneStr, String userNameStr,
                                   String selectedAddressStr, String houseNumberStr, double lon, double lat, String pno, int isDefaultRI,
                                   ResponseListener2 listener) {
        // Each field is left out when it holds its "not given" value: dmId 0, sex -1, isDefault
        // -1, lon or lat exactly 0, or an empty string. Because of this, a real coordinate of 0
        // cannot be sent.
        Map map = new HashMap();

        if (dmId != 0) {
            map.put("dmId", dmId + "");
        }
        if (sex != -1) {
            map.put("sex", sex + "");
        }
        if (!TextUtils.isEmpty(phoneStr)) {
            map.put("phone", phoneStr);
        }

        if (!TextUtils.isEmpty(userNameStr)) {
            map.put("name", userNameStr);
        }

        if (!TextUtils.isEmpty(selectedAddressStr)) {
            map.put("address", selectedAddressStr);
        }

        if (!TextUtils.isEmpty(houseNumberStr)) {
            map.put("houseNumber", houseNumberStr);
        }

        if (isDefaultRI != -1) {
            map.put("isDefault", isDefaultRI + "");
        }

        if (lon != 0) {
            // The dotted keys loc.lon and loc.lat are sent literally as parameter names, with the
            // default double text as values.
            map.put("loc.lon", lon + "");
        }

        if (lat != 0) {
            map.put("loc.lat", lat + "");
        }

        if (!TextUtils.isEmpty(pno)) {
            map.put("pno", pno);
        }
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + addOrUpdateReceivingInfoPath, map,
                1005, listener);
    }

    /**
     * Posts to the same endpoint with the same step code as the overload above, but without
     * coordinates or pno. remarkNameStr is sent as name, selectAreaStr as address and
     * detailAddrStr as houseNumber.
     */
    public void addOrUpdateAddress(String fromPage, long dmId, int sex, String phoneStr, String remarkNameStr,
                                   String selectAreaStr, String detailAddrStr, int isDefault, ResponseListener2 listener) {
        Map map = new HashMap();

        if (dmId != 0) {
            map.put("dmId", dmId + "");
        }
        if (sex != -1) {
            map.put("sex", sex + "");
        }
        if (!TextUtils.isEmpty(phoneStr)) {
            map.put("phone", phoneStr);
        }

        if (!TextUtils.isEmpty(remarkNameStr)) {
            map.put("name", remarkNameStr);
        }

        if (!TextUtils.isEmpty(selectAreaStr)) {
            map.put("address", selectAreaStr);
        }

        if (!TextUtils.isEmpty(detailAddrStr)) {
            map.put("houseNumber", detailAddrStr);
        }

        if (isDefault != -1) {
            map.put("isDefault", isDefault + "");
        }

        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + addOrUpdateReceivingInfoPath, map,
                1005, listener);
    }

    /**
     * 提交订单
     *
     * @param fromPage
     * @param riId
     * @param goodsIds
     * @param orderType
     * @param makeTime
     * @param note
     * @param listener
     */
    public void submitOrder(String fromPage, long riId, Map goodsIds, int orderType, long makeTime, String note,
                            ResponseListener2 listener) {
        // goodsIds is wrapped in a JSONObject and stored under goodsMaps. Mode 1 then serialises
        // the whole map, so goodsMaps becomes a nested object in the JSON body. riId 0 and an
        // empty note are left out.
        Map map = new HashMap();
        JSONObject goodsIdsJsonObject = new JSONObject(goodsIds);
        map.put("goodsMaps", goodsIdsJsonObject);
        if (0 != riId) {
            map.put("receivingInfoId", riId + "");
        }
        map.put("orderType", orderType + "");
        map.put("makeTime", makeTime + "");
        if (!TextUtils.isEmpty(note)) {
            map.put("note", note + "");
        }

        doRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + subOrderPath, map,
                1006, listener, 1, true);
    }


    public void submitPhoneOrder(String fromPage,String subPath, Map param,
                            ResponseListener2 listener) {
        // The caller supplies both the path after the domain and the complete parameter map, which
        // is sent as a JSON body with step code 1006.
        doRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + subPath, param,
                1006, listener, 1, true);
    }

    /**
     * 提交订单
     *
     * @param fromPage
     * @param riId
     * @param goodsIds
     * @param orderType
     * @param makeTime
     * @param note
     * @param listener
     */
    public void submitCsOrder(String fromPage, long riId, Map goodsIds, int orderType, long makeTime, String note,
                              ResponseListener2 listener) {
        // Has the same body, path and step code as submitOrder.
        Map map = new HashMap();
        JSONObject goodsIdsJsonObject = new JSONObject(goodsIds);
        map.put("goodsMaps", goodsIdsJsonObject);
        if (0 != riId) {
            map.put("receivingInfoId", riId + "");
        }
        map.put("orderType", orderType + "");
        map.put("makeTime", makeTime + "");
        if (!TextUtils.isEmpty(note)) {
            map.put("note", note + "");
        }
        doRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + subOrderPath, map,
                1006, listener, 1, true);
    }

    /**
     * 获取订单的总价
     *
     * @param fromPage
     * @param orderId
     * @param couponId
     * @param listener
     */
    public void getOrderTotalPrice(String fromPage, long orderId, long couponId, ResponseListener2 listener) {

        // Builds the query by hand: orderId 42 with couponId 0 gives ?orderId=42, and couponId 9
        // gives ?orderId=42&couponId=9.
        StringBuffer sb = new StringBuffer(ServerEnv.sharedInstance().currServDomainName() + calculateOrderPricePath + "?orderId=" + orderId);
        if (0 != couponId) {
            sb.append("&couponId=" + couponId);
        }
        sendRequest(fromPage, Request.Method.GET, sb.toString(), null, 1008,
                listener);
    }

    /**
     * @param fromPage
     * @param pageIndex
     * @param category
     * @param pageSize
     * @param listener
     */
    public void getPersonOrderList(String fromPage, int pageIndex, int category, int pageSize,
                                   ResponseListener2 listener) {
        // The path order is category, pageSize, then pageIndex, which differs from the argument
        // order. For example, page 2 of size 10 in category 1 gives /getOrderList/1/10/2.
        sendRequest(fromPage, Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + orderListPath + category + "/" + pageSize
                + "/" + pageIndex, null, 1009, listener);
    }

    /**
     * @param fromPage
     * @param orderId
     * @param paymentMethod
     * @param pwd
     * @param listener
     */
    public void orderPayment(String fromPage, long orderId, int paymentMethod, String pwd, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("orderId", orderId + "");
        map.put("paymentMethod", paymentMethod + "");
        // This password is hashed with StringUtils.encodeToSHA256 rather than the md5 helper used
        // for login passwords.
        map.put("pwd", StringUtils.encodeToSHA256(pwd));
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + paymentPath, map,
                1010, listener);
    }

    /**
     * @param fromPage
     * @param orderId
     * @param listener
     */
    public void getOrderStatusLog(String fromPage, long orderId, ResponseListener2 listener) {
        sendRequest(fromPage, Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + orderLogPath + orderId, null,
                1011, listener);
    }

    /**
     * @param fromPage
     * @param orderId
     * @param listener
     */
    public void cancelUnPayOrder(String fromPage, long orderId, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("orderId", orderId + "");
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + cancelOrderPath, map,
                1012, listener);
    }

    /**
     * @param fromPage
     * @param orderId
     * @param listener
     */
    public void confirmOrder(String fromPage, long orderId, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("orderId", orderId + "");
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + confirmOrderPath, map,
                1013, listener);
    }

    /**
     * @param fromPage
     * @param orderId
     * @param refundNote
     * @param listener
     */
    public void applyRefund(String fromPage, long orderId, String refundNote, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("orderId", orderId + "");
        map.put("refundNote", refundNote);
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + applyRefundPath, map,
                1014, listener);
    }

    /**
     * @param fromPage
     * @param orderId
     * @param listener
     */
    public void getAlipayParam(String fromPage, int orderId, ResponseListener2 listener) {
        // The order id here is an int, appended directly to payParameterPath, and the reply comes
        // back with step code 1015.
        sendRequest(fromPage, Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + payParameterPath + orderId, null,
                1015, listener);
    }

    /**
     * @param fromPage
     * @param orderId
     * @param listener
     */
    public void getWechatPayParam(String fromPage, long orderId, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("orderId", orderId + "");
        // The payment-parameter methods each post orderId as a string, sometimes with payType, to
        // their own path, and each reply carries a fixed step code.
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + weChatPushOrderPath, map,
                1019, listener);
    }

    /**
     * 微信支付宝支付
     */

    public void getWechatPayParam2(String fromPage, long orderId, int payType, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("orderId", orderId + "");
        map.put("payType", payType + "");

        // Shares step code 1019 with getWechatPayParam even though it posts to a different path
        // and adds payType.
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + wftPayPushOrderForAppPath, map,
                1019, listener);
    }

    public void getAlipayPayParam2(String fromPage, long orderId, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("orderId", orderId + "");
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + aliPayPushOrderPath, map,
                101, listener);
    }

    /**
     * @param fromPage
     * @param orderId
     * @param payType
     * @param listener
     */
    public void getThirdPayParam(String fromPage, long orderId, int payType, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("orderId", orderId + "");
        map.put("payType", payType + "");

        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + cspayingPushOrderPath, map,
                1100, listener);
    }

    /**
     * @param fromPage
     * @param orderId
     * @param listener
     */
    public void getProxyWechatPayParam(String fromPage, long orderId, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("orderId", orderId + "");
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + zxPayPushOrderPath, map,
                1028, listener);
    }

    /**
     * @param fromPage
     * @param orderId
     * @param listener
     */
    public void getUnionpayParam(String fromPage, long orderId, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("orderId", orderId + "");
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + unionpayPushOrderPath, map,
                1017, listener);
    }

    /**
     * 根据订单id获得订单商品信息
     *
     * @param fromPage
     * @param orderId
     * @param listener
     */
    public void getOrderGoodsById(String fromPage, long orderId, ResponseListener2 listener) {
        sendRequest(fromPage, Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + orderGoodsListPath + orderId, null,
                1016, listener);
    }

    /**
     * @param fromPage
     * @param listener
     */
    public void getPayPasswordCode(String fromPage, ResponseListener2 listener) {
        // A POST with no parameters; the reply comes back with step code 18.
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + sendPayPwdCodePath, null,
                18, listener);
    }

    /**
     * @param fromPage
     * @param pwd
     * @param authCode
     * @param listener
     */
    public void setPayPassword(String fromPage, String pwd, String authCode, ResponseListener2 listener) {
        Map map = new HashMap();
        // pwd is sent as passed, and string concatenation turns a null into the text "null". The
        // reply comes back with step code 19.
        map.put("pwd", "" + pwd);
        map.put("authCode", authCode);
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + setPayPwdPath, map,
                19, listener);
    }

    /**
     * @param fromPage
     * @param userId
     * @param listener
     */
    public void getCreditCardList(String fromPage, int userId, ResponseListener2 listener) {
        sendRequest(fromPage, Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + walletBankListPath + "/" + userId, null,
                20, listener);
    }

    /**
     * @param fromPage
     * @param cardNumber
     * @param bankName
     * @param listener
     */
    public void bindCreditCard(String fromPage, String cardNumber, String bankName, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("cardNum", cardNumber);
        map.put("bankName", bankName);
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + bindingBankPath, map,
                22, listener);
    }

    /**
     * @param fromPage
     * @param id
     * @param listener
     */
    public void deleteCreditCard(String fromPage, String id, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("bankId", id);
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + delBindingBankPath, map,
                23, listener);
    }

    /**
     * @param fromPage
     * @param dateQuery
     * @param pageIndex
     * @param pageSize
     * @param listener
     */
    public void getBillList(String fromPage, String dateQuery, int pageIndex, int pageSize, ResponseListener2 listener) {
        // dateQuery is placed raw into the path ahead of pageIndex and pageSize. The reply shares
        // step code 27 with getBillListNew.
        sendRequest(fromPage, Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + findMoneyLogsPath + dateQuery + "/"
                + pageIndex + "/" + pageSize, null, 27, listener);
    }

    /**
     * 新 获取账单流水列表
     */
    public void getBillListNew(String fromPage, String dateQuery, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("dateQuery", dateQuery);
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + walletListExtractApplyPath, map,
                27, listener);

    }

    /**
     * 获取分润列表
     *
     * @param fromPage
     * @param dateQuery
     * @param pageIndex
     * @param pageSize
     * @param listener
     */
    public void getBillShareBenefitList(String fromPage, String dateQuery, int pageIndex, int pageSize,
                                        ResponseListener2 listener) {
        // The reply uses step code 35, which getUserPurseInfo also uses.
        sendRequest(fromPage, Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + findWalletShowByMonthCountPath + dateQuery
                + "/" + pageIndex + "/" + pageSize, null, 35, listener);
    }

    /**
     * @param fromPage
     * @param pageIndex
     * @param listener
     */
    public void getCoinBill(String fromPage, int pageIndex, ResponseListener2 listener) {
        sendRequest(fromPage, Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + findGloadLogsPath + pageIndex, null,
                28, listener);
    }

    /**
     * 根据订单id获取订单支付状态
     *
     * @param fromPage
     * @param orderId
     * @param checkNum
     * @param listener
     */
    public void getOrderPayStatus(String fromPage, long orderId, int checkNum, ResponseListener2 listener) {
        // checkNum travels as the final path segment after the order id.
        sendRequest(fromPage, Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + queryOrderPaymentStatusPath + orderId
                + "/" + checkNum, null, 1018, listener);
    }

    /**
     * 查询订单支付结果
     *
     * @param fromPage
     * @param orderNo
     * @param listener
     */
    public void getOrderPayStatus2(String fromPage, String orderNo, ResponseListener2 listener) {
        sendRequest(fromPage, Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + aliPayQueryResultPath + orderNo, null, 1018, listener);
    }

    /**
     * 获取广告数据
     *
     * @param fromPage
     * @param listener
     */
    public void getMainViewFlow(String fromPage, int adType, ResponseListener2 listener) {
        sendRequest(fromPage, Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + advertDatePath + adType, null,
                1020, listener);
    }

    /**
     * 获取主页分类接口
     *
     * @param fromPage
     * @param fatherId
     * @param listener
     */
    public void getMainCategoryList(String fromPage, int fatherId, ResponseListener2 listener) {
        sendRequest(fromPage, Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + indexDatePath + fatherId, null,
                1021, listener);
    }

    /**
     * 获取当前特殊商户动态
     *
     * @param fromPage
     * @param pageIndex
     * @param longitude
     * @param latitude
     * @param listener
     */
    public void getMainSpecialStoreInfo(String fromPage, int pageIndex, double longitude, double latitude,
                                        ResponseListener2 listener) {
        // Doubles are written with default toString here, for example 116.4, unlike
        // getMainPageData's six-decimal %f. This method shares step code 1028 with
        // getProxyWechatPayParam.
        sendRequest(fromPage, Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + sellerStorePath + pageIndex + "/"
                        + longitude + "/" + latitude, null, 1028,
                listener);
    }

    /**
     * 按照分类搜索商家
     *
     * @param fromPage
     * @param listener
     */
    public void getNextCategoryUserList(String fromPage, int pageIndex, String search, long tagId, double longitude,
                                        double latitude, ResponseListener2 listener) {
        // tagId, lon, lat and pageIndex are always present in the query. search is appended only
        // when non-empty, and it is URL-encoded first.
        StringBuffer sb = new StringBuffer(ServerEnv.sharedInstance().currServDomainName() + searchSellerByIndexPath + "?tagId=" + tagId
                + "&lon=" + longitude + "&lat=" + latitude + "&pageIndex=" + pageIndex);
        if (!TextUtils.isEmpty(search)) {
            try {
                search = URLEncoder.encode(search, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            sb.append("&search=" + search);
        }

        sendRequest(fromPage, Request.Method.GET, sb.toString(), null,
                1022, listener);
    }

    /**
     * @param fromPage
     * @param parentId
     * @param listener
     */
    public void getNextCategoryList(String fromPage, long parentId, ResponseListener2 listener) {
        sendRequest(fromPage, Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + nextCategoryPath + parentId, null,
                1023, listener);
    }

    /**
     * 获取团队数量
     *
     * @param fromPage
     * @param listener
     */
    public void getMyTeamCount(String fromPage, ResponseListener2 listener) {
        sendRequest(fromPage, Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + myTeamPath, null,
                1024, listener);
    }

    /**
     * 获取团队成员列表
     *
     * @param fromPage
     * @param pageIndex
     * @param listener
     */
    public void getMyTeamUserList(String fromPage, int pageIndex, int pageSize, ResponseListener2 listener) {
        sendRequest(fromPage, Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + myTeamInfoPath + pageIndex + "/"
                + pageSize, null, 1025, listener);
    }

    /**
     * 添加邀请码填写
     *
     * @param fromPage
     * @param code
     * @param listener
     */
    public void addVistUserByCode(String fromPage, String code, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("code", code);
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + addVistUserCodePath, map,
                1026, listener);
    }

    /**
     * 通过邀请码获取用户信息
     *
     * @param fromPage
     * @param code
     * @param listener
     */
    public void getUsrByVistCode(String fromPage, String code, ResponseListener2 listener) {
        sendRequest(fromPage, Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + getByViscodePath + code, null,
                1027, listener);
    }

    /**
     * 获取支持的银行卡列表
     *
     * @param listener
     */
    public void getSupportedCardTypeList(ResponseListener2 listener) {
        // Goes through sendRequestDefault, so it is a GET tagged with the listener's class name,
        // and the reply arrives with step code 33.
        sendRequestDefault(33, ServerEnv.sharedInstance().currServDomainName() + configBankListPath, null,
                listener);
    }

    /**
     * 获取地区数据
     *
     * @param listener
     * @param curIid
     */
    public void getRegionNew(ResponseListener2 listener, String... curIid) {
        // With no ids, the region path is used. Otherwise each pass of the loop overwrites the
        // path, so only the last id counts: ("12") gives regionPath/12, and ("12","34") gives
        // regionPath/34.
        String webServerPath = regionForAndroidPath; // 省份
        for (String string : curIid) {
            webServerPath = (curIid.length > 0) ? (regionPath + "/" + string) : regionForAndroidPath; // 城市
        }
        sendRequestDefault(34, ServerEnv.sharedInstance().currServDomainName() + webServerPath, null, listener);
    }

    /**
     * Always sends a GET in form mode with a flag of true. The tag is the listener's class name,
     * or an empty string when the listener is null.
     */
    private void sendRequestDefault(int stepCode, String urlWithParam, final Map params, ResponseListener2 listener) {
        String tag = listener != null ? listener.getClass().getName() : "";
        doRequest(tag, Request.Method.GET, urlWithParam, params, stepCode, listener, 0, true);
    }

    /**
     * 获取用户钱包信息
     *
     * @param fromPage
     * @param listener
     */
    public void getUserPurseInfo(String fromPage, ResponseListener2 listener) {
        // A POST with no parameters; the reply comes back with step code 35.
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + userWalletByUserIdPath, null,
                35, listener);
    }

    /**
     * 按月对账接口
     *
     * @param fromPage
     * @param dateQuery
     * @param listener
     */
    public void getCheckingMonthBill(String fromPage, String dateQuery, ResponseListener2 listener) {
        // The monthly bill methods below each post only dateQuery. They differ only in path and
        // step code: 36 to 40, 48 and 50.
        Map map = new HashMap();
        map.put("dateQuery", dateQuery);
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + listReconciliationsByGroupPath, map,
                36, listener);
    }

    /**
     * 获取本月消费
     *
     * @param fromPage
     * @param dateQuery
     * @param listener
     */
    public void getConsumptionMonthBill(String fromPage, String dateQuery, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("dateQuery", dateQuery);
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + listUserConsumptionFlowsByGroupPath,
                map, 37, listener);
    }

    /**
     * 获取本月收益
     *
     * @param fromPage
     * @param dateQuery
     * @param listener
     */
    public void getProfitMonthBill(String fromPage, String dateQuery, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("dateQuery", dateQuery);
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + listRunFlowsByGroupPath, map,
                38, listener);
    }

    /**
     * 获取本月退款
     *
     * @param fromPage
     * @param dateQuery
     * @param listener
     */
    public void getRefundMonthBill(String fromPage, String dateQuery, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("dateQuery", dateQuery);
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + listReimburseFlowsByGroupPath, map,
                39, listener);
    }

    /**
     * 获取本月返现
     *
     * @param fromPage
     * @param dateQuery
     * @param listener
     */
    public void getReturnMonthBill(String fromPage, String dateQuery, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("dateQuery", dateQuery);
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + listCashBackFlowsByGroupPath, map,
                40, listener);
    }
    /**
     * 获取本月消费返佣
     *
     * @param fromPage
     * @param dateQuery
     * @param listener
     */
    public void getConRetMonthBill(String fromPage, String dateQuery, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("dateQuery", dateQuery);
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + listConsumeFlowsByGroupPath, map,
                48, listener);
    }
    /**
     * 获取本月海淘补贴
     *
     * @param fromPage
     * @param dateQuery
     * @param listener
     */
    public void getHaitaoSubsidyMonthBill(String fromPage, String dateQuery, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("dateQuery", dateQuery);
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + listHtSubsidyFlowsByGroupPath, map,
                50, listener);
    }

    /**
     * 获取本日对账
     *
     * @param fromPage
     * @param dateQuery
     * @param listener
     */
    public void getCheckingDayBill(String fromPage, String dateQuery, int pageIndex, int type,
                                   ResponseListener2 listener) {
        // The daily bill methods post dateQuery, pageIndex and type to their own paths. Their step
        // codes are 41 and 43 to 46, 49, 51 and 52; getWithdrawDayBill sends only dateQuery and
        // uses 42.
        Map map = new HashMap();
        map.put("dateQuery", dateQuery);
        map.put("pageIndex", pageIndex + "");
        map.put("type", type + "");
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + listReconciliationsPath, map,
                41, listener);
    }

    /**
     * 获取本日提现记录
     *
     * @param fromPage
     * @param dateQuery
     * @param listener
     */
    public void getWithdrawDayBill(String fromPage, String dateQuery, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("dateQuery", dateQuery);
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + listExtractApplyPath, map,
                42, listener);
    }

    /**
     * 获取本日收益
     *
     * @param fromPage
     * @param dateQuery
     * @param listener
     */
    public void getProfitDayBill(String fromPage, String dateQuery, int pageIndex, int type, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("dateQuery", dateQuery);
        map.put("pageIndex", pageIndex + "");
        map.put("type", type + "");
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + listRunFlowsPath, map,
                43, listener);
    }

    /**
     * 获取本日退款
     *
     * @param fromPage
     * @param dateQuery
     * @param listener
     */
    public void getRefundDayBill(String fromPage, String dateQuery, int pageIndex, int type, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("dateQuery", dateQuery);
        map.put("pageIndex", pageIndex + "");
        map.put("type", type + "");
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + listReimburseFlowsPath, map,
                44, listener);
    }

    /**
     * 获取本日消费
     *
     * @param fromPage
     * @param dateQuery
     * @param listener
     */
    public void getConsumptionDayBill(String fromPage, String dateQuery, int pageIndex, int type,
                                      ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("dateQuery", dateQuery);
        map.put("pageIndex", pageIndex + "");
        map.put("type", type + "");

        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + listUserConsumptionFlowsPath, map,
                45, listener);
    }

    /**
     * 获取本日返现
     *
     * @param fromPage
     * @param dateQuery
     * @param listener
     */
    public void getReturnDayBill(String fromPage, String dateQuery, int pageIndex, int type, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("dateQuery", dateQuery);
        map.put("pageIndex", pageIndex + "");
        map.put("type", type + "");
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + listCashBackFlowsPath, map,
                46, listener);
    }
    /**
     * 获取本日消费返佣
     *
     * @param fromPage
     * @param dateQuery
     * @param listener
     */
    public void getConRetDayBill(String fromPage, String dateQuery, int pageIndex, int type, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("dateQuery", dateQuery);
        map.put("pageIndex", pageIndex + "");
        map.put("type", type + "");
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + listConsumeFlowsPath, map,
                49, listener);
    }
    /**
     * 获取本日海淘补贴
     *
     * @param fromPage
     * @param dateQuery
     * @param listener
     */
    public void getHaitaoSubsidyDayBill(String fromPage, String dateQuery, int pageIndex, int type, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("dateQuery", dateQuery);
        map.put("pageIndex", pageIndex + "");
        map.put("type", type + "");
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + listHtSubsidyFlowsPath, map,
                51, listener);
    }
    /**
     * 获取米粒变动流水
     *
     * @param fromPage
     * @param dateQuery
     * @param listener
     */
    public void getmiliSubsidyDayBill(String fromPage, String dateQuery, int pageIndex, int type, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("dateQuery", dateQuery);
        map.put("pageIndex", pageIndex + "");
        map.put("type", type + "");
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + listGranuleFlowsPath, map,
                52, listener);
    }
    /**
     * 获取积分变动流水
     *
     * @param fromPage
     * @param dateQuery
     * @param listener
     */
    public void getPointDayBill(String fromPage, String dateQuery, int pageIndex, int type, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("dateQuery", dateQuery);
        map.put("pageIndex", pageIndex + "");
        map.put("type", type + "");
        // Uses step code 52, the same as getmiliSubsidyDayBill, so one listener cannot tell these
        // two replies apart by code.
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + listGoldFlowsPath, map,
                52, listener);
    }





    /**
     * 流水二级分类列表
     */
    public void getDaySecondBillTypeList(String fromPage,int type,ResponseListener2 listener){
        // Sends type as a string to queryTypesPath; getDaySecondBillTypeListmili below sends the
        // same request with the same step code.
        Map map = new HashMap();
        map.put("type",type+"");
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + queryTypesPath, map,
                47, listener);
    }

    /**
     * 流水三级分类列表
     */
    public void getDaySecondBillTypeListmili(String fromPage,int type,ResponseListener2 listener){
        Map map = new HashMap();
        map.put("type",type+"");
        sendRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + queryTypesPath, map,
                47, listener);
    }





    /**
     * 获取VIP模块介绍和价格
     * @param fromPage
     * @param listener
     */
    public void getVipInfo(int fromPage, ResponseListener2 listener) {
        // The int fromPage is used as the step code, and the request is tagged "http", so
        // relogin's cancel covers it.
        sendRequestDeprecated(Request.Method.GET, ServerEnv.sharedInstance().currServDomainName() + loadVipServicePath, null,
                fromPage, listener);
    }

    /**
     * 提交订单接口
     *
     * @param fromPage
     * @param pgId
     * @param listener
     */
    public void getSubSellerStoreOrder(String fromPage,long pgId, ResponseListener2 listener) {
        Map map = new HashMap();
        map.put("pgId", "" + pgId);
        // Uses form mode with the caller's tag and a flag of true. pgId is sent as a decimal
        // string, and the reply comes back with step code 53.
        doRequest(fromPage, Request.Method.POST, ServerEnv.sharedInstance().currServDomainName() + subSellerStoreOrderPath, map,
                53, listener, 0, true);
    }

    /**
     * 处理请求失败，将错误转换为NetworkResult回调给调用方
     */
    void handleVolleyError(String url, int stepCode, VolleyError volleyError, ResponseListener2 listener, Map params) {
        // Every failure is reported to CrashReporter with its URL and params, and image loading is
        // resumed, before the failure is turned into a NetworkResult.
        CrashReporter.postNetworkError(url, params, volleyError);
        ImageLoader.getInstance().resume();
        Log.e("HttpUtils", "请求 " + url + " 出错： " + volleyError.getMessage());
        // With no HTTP reply, the exact error class decides the code: TimeoutError gives -3,
        // NoConnectionError gives -5, and anything else gives -1. Because the classes are compared
        // with equals, a subclass of either falls through to -1.
        if (volleyError.networkResponse == null) {
            if (volleyError.getClass().equals(TimeoutError.class)) {
                LogUtils.e("HttpUtils", "网络超时……");
                if (listener != null) {
                    listener.onNetworkResponse(stepCode, JSON.parseObject(generateTimeOutError(), NetworkResult.class));
                    return;
                }
            } else if (volleyError.getClass().equals(NoConnectionError.class)) {
                if (listener != null) {
                    listener.onNetworkResponse(stepCode, JSON.parseObject(generateConnectionError(), NetworkResult.class));
                }
                return;
            }
            if (listener != null) {
                listener.onNetworkResponse(stepCode, JSON.parseObject(generateUnknowError(), NetworkResult.class));
            }
            LogUtils.e("HttpUtils", "无法解析的错误： volleyError = " + volleyError.getClass().getName()
                    + "  ; volleyError.networkResponse = " + volleyError.networkResponse);
        } else {
            int statusCode = volleyError.networkResponse.statusCode;
            // Any HTTP status other than 400, 401 or 500 becomes -6 with the status in the
            // message. For example, 404 produces a message ending in 404, and that text is also
            // stored under -6 in Constants.ERROR_MESSAGES, replacing the previous entry.
            if (statusCode != 400 && statusCode != 401 && statusCode != 500) {
                Constants.ERROR_MESSAGES.put(-6, "请求错误，错误码为：" + statusCode);
                if (listener != null) {
                    listener.onNetworkResponse(stepCode,
                            JSON.parseObject(generateError(-6, "请求错误，错误码为：" + statusCode), NetworkResult.class));
                }
                LogUtils.e("HttpUtils", "无法解析的错误： volleyError = " + volleyError.getClass().getName()
                        + "  ; volleyError.networkResponse = " + statusCode);
            } else {
                // For 400, 401 and 500 the listener gets a result whose code is the HTTP status
                // itself. The error body is not read, so msg and data stay empty, and relogin is
                // not checked on this path.
                NetworkResult result = new NetworkResult();
                result.setCode(statusCode);
                if (listener != null) {
                    listener.onNetworkResponse(stepCode, result);
                }
            }
        }
    }
}
