/*
 * Order confirmation screen for the supermarket cart. It takes a CartBean from the Intent, lists
 * its items and totals them, and sets the expected delivery time to two hours ahead. It then
 * requests the receiver addresses and picks one to show. Tapping pay checks the address, the
 * delivery centre and real-name authentication before POSTing createOrder. Every response comes
 * back through onRequestSuccess, which branches on the API name. A successful order opens the
 * payment page and sends a refresh broadcast; this activity also receives that broadcast and
 * finishes itself.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.HttpConfig;
import com.brivevex.tutu.R;
import com.brivevex.tutu.cache.CacheManager;
import com.brivevex.tutu.http.HttpConstants;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.LoginUser;
import com.brivevex.tutu.model.UserPersonAuthInfo;
import com.brivevex.tutu.model.request.OrderCreateObj;
import com.brivevex.tutu.model.response.ResObj;
import com.brivevex.tutu.supermaket.model.AddressBean;
import com.brivevex.tutu.supermaket.model.CartBean;
import com.brivevex.tutu.supermaket.model.CczxidBean;
import com.brivevex.tutu.supermaket.model.SubCartBean;
import com.brivevex.tutu.supermaket.ui.adapter.CartAdapter;
import com.brivevex.tutu.supermaket.util.AmapGeoUtils;
import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.supermaket.util.JsonUtil;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.ui.ActivityPaymentDetail;
import com.brivevex.tutu.ui.FragmentBase;
import com.brivevex.tutu.ui.FragmentPaymentMode;
import com.brivevex.tutu.ui.customeview.AbsToolbar;
import com.brivevex.tutu.utils.ActivityNavigator;
import com.brivevex.tutu.utils.TimeUtils;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.utils.ViewUtils;
import com.brivevex.tutu.wigdet.AutoSizeListView;
import com.brivevex.tutu.wigdet.ConfirmDialog;
import com.brivevex.tutu.wigdet.TitleView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 订单确认支付页面
 */

public class ActivityOrderPaySure extends ActivityBase implements View.OnClickListener {


    /**
     * ************************************************* 界面控件  **************************************************
     */
    private TitleView titleView;

    /**
     * 更改地址
     */
    private LinearLayout changeAddressLayout;

    /**
     * 显示地址布局
     */
    private LinearLayout showAddressLayout;
    /**
     * 更改时间
     */
    private LinearLayout changeTimeLayout;

    /**
     * 当用户没有设置收货地址时显示的字段
     */
    private TextView noAddressText;

    /**
     * 收货人姓名和电话
     */
    private TextView namePhoneText;

    /**
     * 收货地址
     */
    private TextView addressText;

    /**
     * 收货人证件号
     */
    private TextView pnoText;

    /**
     * 超出配送范围的显示字段
     */
    private TextView outMentionText;

    /**
     * 期望送达时间
     */
    TextView getTimeText;

    /**
     * 购买的数量
     */
    private TextView countText;

    /**
     * 商品总价
     */
    private TextView priceText;

    /**
     * 合计
     */
    private TextView priceAllText;

    /**
     * 去支付
     */
    private TextView toPayText;

    /**
     * 起送价提示
     */
    private TextView minimumPriceText;

    /**
     * 其他要求
     */
    private EditText noteEdit;

    /**
     * 显示购物车中的商品
     */
    private AutoSizeListView getsListView;

    /**
     * 购物车的适配器
     */
    private CartAdapter adapter;

    /**
     * ************************************************* 数据变量  **************************************************
     */
    /**
     * 选中的商品
     */
    private ArrayList<SubCartBean> orderBuys;

    /**
     * 请求用的httpclient
     */
    private HttpRequest httpClient;

    /**
     * 购物车的购买数据
     */
    CartBean cartBean;

    /**
     * 收货地址信息
     */
    private AddressBean addressBean;


    /**
     * 购物车中显示的商品
     */
    private ArrayList<SubCartBean> cartItems = new ArrayList<>();


    /**
     * 收货地址请求码
     */
    private int addressRequestCode = 111;


    //收货人收货地址列表
    private ArrayList<AddressBean> addressList = new ArrayList<>();

    /**
     * 商品总价
     */
    private double totalPrice;

    /**
     * 缓存的配送中心信息
     */
    CczxidBean storageBean;

    /**
     * 购买页面的点击,防止多次点击
     */
    private boolean submitEnabled=true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpClient = new HttpRequest(this);
        AppUtils.setNotifyColor(this,R.color.title_color_grey_sm);
        setContentView(R.layout.activity_super_market_order_pay_sure);
        titleView = AppUtils.setTitle(this, R.color.white, R.color.black_0a, getResources().getString(R.string.title_order_sure));
        titleView.setLeftIconRes(R.drawable.back_arrow_grey);
        // initViews must run before registerActionReceiver, which fills the adapter, getTimeText
        // and the bottom texts, and issues a GET on the httpClient created above.
        initViews();
        registerActionReceiver();

    }


    @Override
    public void initview() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onReceiver(Context context, Intent intent) {
        String action = intent.getAction();
        // This is the same action that onRequestSuccess broadcasts after an order is created, so
        // the confirm page closes once the payment page has opened.
        if (action.equals("BROADCAST_ACTION_SUPERMARKET_REFLUSH_DATA_ORDER")){
            finish();
        }
    }



    /**
     * 读取购物车数据并初始化界面显示
     */
    private void registerActionReceiver() {
        //获取选中的购物车数据
        cartBean = (CartBean) getIntent().getExtras().getSerializable(getResources().getString(R.string.intent_key_bean));
        // May be null when the cache holds no delivery centre; setBottomData then skips the
        // minimum-price check, and checkCanPay fetches it again.
        storageBean = (CczxidBean) CacheManager.sharedInstance().get(getResources().getString(R.string.sql_supermarket_cczxid_bean));
        orderBuys = cartBean.getOrderBuys();
        if (cartBean != null){
            cartItems.addAll(orderBuys);
            adapter.setData(cartItems);
        }
        // Totals are computed from orderBuys, not from the adapter's copy in cartItems.
        setBottomData();

        // Adds 7,200,000 ms, which is two hours; at 14:05:42 the text shows 16:05 on the same
        // date.
        String dateString = TimeUtils.getFormatTime(System.currentTimeMillis()+7200*1000L, "yyyy-MM-dd HH:mm");
        getTimeText.setText(dateString);
        //格式化字符串为日期
        try {
            // Parses the shown text back, so expectedTime has minute precision (16:05:42 becomes
            // 16:05:00). On a ParseException the value is left unset.
            cartBean.setExpectedTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(getTimeText.getText().toString()).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Issues the address-list request; the result is handled in onRequestSuccess.
        buildActionFilter();
    }

    /**
     * 请求收货地址列表
     */
    private void buildActionFilter() {
        // The dialog is dismissed in onRequestSuccess or onRequestError.
        showLoadingDialog();
        httpClient.GET("/v1.0/user/getReceivingInfo/1",true);
    }

    public void setBottomData(){
        // Sums the units and price times units. For example, 2 units at 3.50 plus 1 at 10.00 gives
        // a count of 3 and a price of 17.00.
        double price = 0.00;
        int count = 0;
        for (int i = 0; i < orderBuys.size(); i++) {
            count += orderBuys.get(i).getBuyCount();
            double totalPrice2 = orderBuys.get(i).getPrice() * orderBuys.get(i).getBuyCount();
            price += totalPrice2;
        }

        DecimalFormat df = new DecimalFormat("###0.00");
        // Keeps the raw sum; submitOrder sends it as the payment price.
        totalPrice = price;
        // A non-zero total already set on the cart by the caller is kept; only a zero total is
        // replaced by the computed sum.
        if (cartBean.getTotalPrice() == 0){
            cartBean.setTotalPrice(price);
        }

        ViewUtils.setTxtMidColor(this,countText,""+count,"共"+count+"件",R.color.red);
        ViewUtils.setTxtMidColor(this,priceText,"¥"+df.format(price),"合计：¥"+df.format(price),R.color.red);
        ViewUtils.setTxtMidColor(this,priceAllText,"¥"+df.format(price),"共计：¥"+df.format(price),R.color.red);
        // Below the delivery centre's minimum, the pay button shows the shortfall and turns grey,
        // and its listener is removed so taps do nothing. With a minimum of 20 and a price of
        // 17.00 it reads "还差3.00元".
        if (storageBean != null && price < storageBean.getMinimumMoney()){
            toPayText.setText("还差"+df.format(storageBean.getMinimumMoney()-price)+"元");
            toPayText.setBackgroundColor(getResources().getColor(R.color.grey_99));
            toPayText.setOnClickListener(null);

            minimumPriceText.setVisibility(View.VISIBLE);
            minimumPriceText.setText("起送价为¥"+storageBean.getMinimumMoney());
        }
    }

    /**
     * 初始化控件
     */
    private void initViews(){
        changeAddressLayout = (LinearLayout) findViewById(R.id.ll_change_address);
        showAddressLayout = (LinearLayout) findViewById(R.id.ll_show_address);
        changeTimeLayout = (LinearLayout) findViewById(R.id.ll_change_time);
        noAddressText = (TextView) findViewById(R.id.txt_no_address_mention);
        namePhoneText = (TextView) findViewById(R.id.txt_name_phone);
        addressText = (TextView) findViewById(R.id.txt_address);
        pnoText = (TextView) findViewById(R.id.txt_pon);
        outMentionText = (TextView) findViewById(R.id.txt_out_mention);
        getTimeText = (TextView) findViewById(R.id.txt_get_time);
        countText = (TextView) findViewById(R.id.txt_count);
        priceText = (TextView) findViewById(R.id.txt_price);
        toPayText = (TextView) findViewById(R.id.txt_to_pay);
        minimumPriceText = (TextView) findViewById(R.id.txt_unenc);
        priceAllText = (TextView) findViewById(R.id.txt_price_all);
        noteEdit = (EditText) findViewById(R.id.et_other_request);
        getsListView = (AutoSizeListView) findViewById(R.id.lv_show_gets);

        // The adapter holds the cartItems list; registerActionReceiver later adds the cart items
        // to it and calls setData.
        adapter = new CartAdapter(this, cartItems, R.layout.item_super_market_sure_to_pay);
        getsListView.setAdapter(adapter);
        changeAddressLayout.setOnClickListener(this);
        changeTimeLayout.setOnClickListener(this);
        toPayText.setOnClickListener(this);
    }

    @Override
    public AbsToolbar toolbar() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_change_address:
                //当没有默认地址的时候跳转到添加地址界面
                if (noAddressText.getVisibility() == View.VISIBLE){
                    ActivityOrderAddAddress.editMode = 0;
                    ActivityNavigator.gotoActivityForResult(this, ActivityOrderAddAddress.class,2);
                    break;
                }
                //跳转到选择地址页面
               ActivityNavigator.gotoActivityForResult(this, ActivityOrderChoiceAddress.class,2);
                break;
            case R.id.ll_change_time:
                TimePickListener listener = new TimePickListener(this);
                TimeUtils.showTimePickDialog(this,true,true,true,true,true,listener);
                break;
            case R.id.txt_to_pay:
                // The flag is cleared before any checks so a second tap during this handler is
                // ignored; checkCanPay sets it back to true on every return path.
                if (submitEnabled){
                    submitEnabled = false;
                    if (checkCanPay()){
                        //检测用户是否进行过实名认证
                        LoginUser loginUser = SupermarketDataUtil.getCachedLoginUser();
                        // With newAuthen equal to 0, the order is not submitted. The auth status
                        // is requested instead, and its response goes to showAuthDialog; the break
                        // skips submitOrder.
                        if(loginUser.getUser().getNewAuthen() == 0){
                            submitEnabled = true;
                            showLoadingDialog();
                            httpClient.GET("/v1.0/approve/person/showAuthen", true);
                            break;
                        }
                        submitOrder();
                    }
                }
                break;
        }
    }

    /**
     * 选择或添加地址后的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 is handled, and resultCode is not checked. A null Intent or a
        // missing bean keeps the current address.
        switch (requestCode){
            case 2:
                if (data != null){
                    AddressBean adBean = (AddressBean) data.getSerializableExtra(getResources().getString(R.string.intent_key_bean));
                    if (adBean != null){
                        addressBean = adBean;
                        showAddress(addressBean);
                    }
                }
                break;
        }
    }

    /**
     * 检查收货地址是否可用于下单
     * @return 地址可用时返回true
     */
    private boolean checkCanPay(){
        if (addressBean == null){
            ToastUtils.getInstance().showToast(this, "请先配置您的收货地址！");
            submitEnabled = true;
            return false;
        }
        if (storageBean != null){
            // The out-of-range flag is read from addressBean right after this call, which is
            // passed no callback.
            AmapGeoUtils.checkAddress(this,addressBean, null);
            if (addressBean.isOut()){
                String message = "您设置的收货地址超出配送范围\n请调整收货地址！";
                // A latitude of exactly 0 swaps in the message asking the user to set the address
                // again.
                if(addressBean.getLatitude() == 0){
                    message = "由于地址库升级，此收货地址需重新设置！";
                }
                ConfirmDialog.newInstance(this).showAddressMentionDialog("修改地址", "取消",message, new AddressDialogCallback(this));
                submitEnabled = true;
                return false;
            }else {
                submitEnabled = true;
                return true;
            }
        }else {
            //配送中心信息为空时重新获取
            SupermarketDataUtil.getCczcid(this, new CczcidCallback(this));
            submitEnabled = true;
            return false;
        }
    }


    /**
     * 填写订单数据并提交订单
     */
    private void submitOrder(){
        //配送中心信息为空时从缓存中重新读取
        if (storageBean == null){
            // Rereads the delivery centre from the cache; setStorageId below dereferences it.
            storageBean = (CczxidBean) CacheManager.sharedInstance().get(getResources().getString(R.string.sql_supermarket_cczxid_bean));
        }
        // Fills the cart with the user, receiver, note, storage and payment price, then sends
        // cartBean.copy() as the request body.
        cartBean.setUserId(SupermarketDataUtil.getCachedLoginUser().getUser().getDmId()+"");
        cartBean.setReceivingName(addressBean.getName());
        cartBean.setReceivingPhone(addressBean.getPhone());
        cartBean.setReceivingAddress(addressBean.getAddress());
        cartBean.setNote(noteEdit.getText().toString().trim());
        cartBean.setStorageId(storageBean.getCczxID());
        cartBean.setPaymentPrice(totalPrice);
        OrderCreateObj createObj = cartBean.copy();
        createObj.setContentType(HttpConstants.CONTENT_TYPE);
        showLoadingDialog();
        // The response arrives in onRequestSuccess under the createOrder API name.
        httpClient.POST(HttpConfig.smHttp(),"headOrder/order/createOrder", createObj);
    }


    /***
     * 网络请求成功返回的结果
     * @param apiName 请求的接口
     * @param result 返回的数据
     * @param isCache 是否为缓存数据
     */
    @Override
    public void onRequestSuccess(String apiName, ResObj result, boolean isCache) {
        dissmissLoadingDialog();
        super.onRequestSuccess(apiName, result, isCache);
        if (!TextUtils.isEmpty(apiName)){
            // Branches match with contains, so any API name that includes the path counts.
            if (apiName.contains("/v1.0/user/getReceivingInfo/1")){
                ArrayList<AddressBean> list = (ArrayList<AddressBean>) result.getData();
                if (list != null){
                    // An empty list shows the no-address text that onClick uses to route to the
                    // add page; a null list changes nothing.
                    if (list.size() == 0){
                        showAddressLayout.setVisibility(View.GONE);
                        noAddressText.setVisibility(View.VISIBLE);
                    }else if (list.size() == 1){
                        addressList.clear();
                        addressList.addAll(list);
                        addressBean = addressList.get(0);
                        showAddress(addressBean);
                    }else {
                        //有默认地址则使用默认地址，否则使用第一个地址
                        addressList.clear();
                        addressList.addAll(list);
                        for (int i = 0; i <addressList .size() ; i++) {
                            if (addressList.get(i).isDefault()){
                                addressBean = addressList.get(i);
                                showAddress(addressBean);
                                break;
                            }
                        }
                        if (addressBean == null){
                            addressBean = addressList.get(0);
                            showAddress(addressBean);
                        }
                    }
                }
            }else if (apiName.contains("/v1.0/approve/person/showAuthen")){
                // Reparses the response data through NetworkResult to pull the "authen" object
                // into UserPersonAuthInfo; a null result reaches showAuthDialog as status -1.
                NetworkResult resultObject = new NetworkResult();
                resultObject.setData(((JSONObject) result.getData()).toJSONString());
                UserPersonAuthInfo mUserPersonAuthInfo = new NetworkResult().getObject(resultObject.getObjectString("authen"), UserPersonAuthInfo.class);
                showAuthDialog(mUserPersonAuthInfo);
            }else if (apiName.contains("headOrder/order/createOrder")){
                dissmissLoadingDialog();
                submitEnabled = true;
                // Code 0 means the order was created. The "orderId" string is parsed into the
                // static FragmentPaymentMode.orderId. Any exception, such as a missing or
                // non-numeric id, is swallowed, and then neither the navigation nor the broadcast
                // happens.
                if (result.getCode() == 0){
                    try {
                        String dataString = JSON.toJSONString(result.getData());
                        FragmentPaymentMode.orderId = Long.valueOf((String) JsonUtil.resolvingJsonObject(dataString).get("orderId"));
                        //下单成功，跳转支付页面
                        FragmentPaymentMode.navMode = 2;
                        Intent intent = new Intent();
                        intent.putExtra("from_page",getClass().getName());
                        intent.putExtra("beingOpenedFragmentID", Constants.FRAGMENT_IDS.PAYMENT_MODE);
                        ActivityNavigator.gotoActivity(this,ActivityPaymentDetail.class,intent);
                        // This activity's onReceiver also gets this broadcast and calls finish.
                        sendBroadcast(new Intent("BROADCAST_ACTION_SUPERMARKET_REFLUSH_DATA_ORDER"));
                    }catch (Exception e){

                    }
                }
            }
        }
    }

    /**
     * 显示地址信息
     * @param addressBean 收货地址
     */
    private void showAddress(AddressBean addressBean){
        namePhoneText.setText(addressBean.getName()+"  "+addressBean.getPhone());
        // The house number is appended with no separator.
        addressText.setText(addressBean.getAddress()+addressBean.getHouseNumber());
        //判断地址
        AmapGeoUtils.checkAddress(this,addressBean, null);
        showAddressLayout.setVisibility(View.VISIBLE);
        noAddressText.setVisibility(View.GONE);

        if (addressBean.isOut()){
            outMentionText.setText(addressBean.getOutMsg());
            outMentionText.setVisibility(View.VISIBLE);
        }else {
            outMentionText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(addressBean.getPno())){
            // The ID number is shown only through idCardReplaceWithStar and is hidden when empty.
            pnoText.setText(AppUtils.idCardReplaceWithStar(addressBean.getPno()));
            pnoText.setVisibility(View.VISIBLE);
        }else {
            pnoText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestError(String apiName, int errorCode, String msg) {
        // Covers every API this screen calls. submitEnabled is not changed here.
        dissmissLoadingDialog();
        super.onRequestError(apiName, errorCode, msg);
    }

    /**
     * 根据实名认证状态弹出提示框，认证通过时跳转支付页面
     * @param data 实名认证信息
     */
    private void showAuthDialog(UserPersonAuthInfo data) {
        String message = null;
        String negative = null;
        String positive = null;
        //为了显示PositiveButton按钮 1为显示 0为不显示
        int positiveButton = 1;

        // A null auth result is treated as status -1, meaning no auth record.
        int applystatus = data != null?data.getApplyStatus():-1;
        switch (applystatus) {
            case -1:
                //无认证信息
                message = getString(R.string.alert_person_auth);
                negative = "认证";
                positive = "返回";
                break;
            case 0:
                //正在认证中,不能购买
                positiveButton = 0;
                message = "认证信息正在认证中，不能进行购买操作";
                negative = "返回";
                break;
            // On approval, the cached user is marked with newAuthen 1 and saved, so the next pay
            // tap skips the auth request. The method then opens ActivityOrderToPay through its
            // static fields and returns without a dialog; a null cached user means nothing
            // happens.
            case 1:
                //认证通过,跳转购买页面
                LoginUser loginUser = SupermarketDataUtil.getCachedLoginUser();
                if (loginUser != null){
                    loginUser.getUser().setUserPersion(data);
                    loginUser.getUser().setNewAuthen(1);
                    FragmentBase.loginUser = loginUser;
                    FragmentBase.saveLoginUser();
                    //用户认证通过，跳转支付页面
                    ActivityOrderToPay.orderId = 100L;
                    ActivityOrderToPay.payPlatform = 1;
                    ActivityNavigator.gotoActivity(this,ActivityOrderToPay.class);
                }
                return;
            case 2:
                //验证失败,不能购买
                positiveButton = 0;
                message = "提交的认证信息验证失败, 不能进行购买操作";
                negative = "返回";

                break;
            // Unknown statuses get a dialog with no message and only a negative button, whose text
            // is null.
            default:
                positiveButton = 0;
                break;
        }

        // One listener serves both buttons.
        AuthDialogClickListener listener = new AuthDialogClickListener(this) ;

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.tips)
                .setMessage(message)
                .setNegativeButton(negative, listener);

        if (positiveButton != 0) {
            builder.setPositiveButton(positive, listener);
        }
        AlertDialog dialog = builder.create();
        // Not cancelable, so the dialog closes only through a button.
        dialog.setCancelable(false);
        dialog.show();
    }

}
