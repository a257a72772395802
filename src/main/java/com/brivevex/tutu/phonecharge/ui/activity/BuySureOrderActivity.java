/*
 * Confirms payment for a phone-number order passed in through the intent extras. initData fills
 * the store, the province and city, the number, the package description and the two-decimal price,
 * then loads the user's points. The button first makes sure the points are loaded and cover the
 * price. If the stored password or points text is empty, it submits the order; otherwise it checks
 * the stored pay password. Results come back through the callback classes built with this
 * activity.
 */
package com.brivevex.tutu.phonecharge.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.HttpRequest;
import com.brivevex.tutu.model.UserPurseInfo;
import com.brivevex.tutu.model.request.ReqObj;
import com.brivevex.tutu.model.response.ResMobileBeOrderObj;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.supermaket.ui.activity.ActivityBase;
import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.ui.customeview.AbsToolbar;
import com.brivevex.tutu.utils.ToastUtils;
import com.brivevex.tutu.wigdet.PaymentPasswordDialog;
import com.brivevex.tutu.wigdet.TitleView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BuySureOrderActivity extends ActivityBase{

    @BindView(R.id.titleview)
    TitleView titleview;
    @BindView(R.id.txt_store_name)
    TextView txtStoreName;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.txt_number)
    TextView txtNumber;
    @BindView(R.id.txt_tc)
    TextView txtTc;
    @BindView(R.id.txt_price)
    TextView txtPrice;
    @BindView(R.id.btn_togo)
    Button btnTogo;
    ResMobileBeOrderObj orderBean;
    /**
     * Null until the points load; onClick starts another load while it is still null.
     */
    UserPurseInfo userPurse;

    /**
     * Keeps at least one integer digit and exactly two decimals, so 5 shows as "5.00" and 1234.5
     * as "1234.50".
     */
    DecimalFormat priceFormat;
    @BindView(R.id.txt_sub_price)
    TextView txtSubPrice;
    @BindView(R.id.txt_sj_pay)
    TextView txtSjPay;
    PaymentPasswordDialog payDialog;

    @Override
    public void initview() {
        setContentView(R.layout.activity_buy_result_sure);
        ButterKnife.bind(this);
        AppUtils.setTitle(this, R.color.tab_color_green, R.color.white, "确认支付");
        titleview.setBackFinish();
    }

    @Override
    public void initData() {
        priceFormat = new DecimalFormat("###0.00");
        orderBean = (ResMobileBeOrderObj) getIntent().getExtras()
                .getSerializable(getResources().getString(R.string.intent_key_bean));
        txtStoreName.setText(orderBean.getMsBean().getStoreName());
        // The address line is the province and city names separated by a single space.
        txtAddress.setText(orderBean.getPname() + " " + orderBean.getCname());
        // Concatenating with "" makes a String whatever getPhoneNumber returns, so setText never
        // receives an int that could be taken as a resource id.
        txtNumber.setText("" + orderBean.getNumberPhoneBean().getPhoneNumber());
        txtTc.setText(orderBean.getTcDisc());
        txtPrice.setText(priceFormat.format(orderBean.getNumberPhoneBean().getPrice()));
        registerActionReceiver();
    }

    @Override
    public AbsToolbar toolbar() {
        return null;
    }

    @Override
    public void onReceiver(Context context, Intent intent) {

    }

    @OnClick(R.id.btn_togo)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_togo:
                // If the points have not loaded yet, this tap only starts a reload, and the user
                // has to tap again to pay.
                if (userPurse == null) {
                    registerActionReceiver();
                    break;
                }

                // The points are compared with the number's price; for example, 80 points against
                // a price of 99 shows the toast and submits nothing.
                if (userPurse.getConsumeTotalAmount() < orderBean.getNumberPhoneBean().getPrice()) {
                    ToastUtils.getInstance().showToast(this, "积分不足以抵扣相应支付金额！");
                    break;
                }
                if(TextUtils.isEmpty(payPassword)||TextUtils.isEmpty(pointsText)){
                    buildActionFilter();
                }else{
                    checkPayPassword(payPassword,pointsText);
                }
                break;
        }
    }

    private void registerActionReceiver() {
        showLoadingDialog();
        SupermarketDataUtil.getPoints(new BuySureOrderPurseCallback(BuySureOrderActivity.this));
    }

    private void buildActionFilter() {

        showLoadingDialog(getString(R.string.order_submit));
        Map<String, String> numberMap = new HashMap<>();
        // Maps the number's dmId, as a string, to a quantity of "1".
        numberMap.put(""+orderBean.getNumberPhoneBean().getDmId(), "1");

        Map param = new HashMap();
        // Wrapping the map in JSONObject sends goodsMaps as a nested JSON object rather than a
        // flat map.
        param.put("goodsMaps", new JSONObject(numberMap));
        param.put("receivingInfoId", "");
        param.put("orderType", "3");
        // makeTime is the submit moment in epoch milliseconds.
        param.put("makeTime", System.currentTimeMillis());
        param.put("note", "");
        param.put("sellerId", orderBean.getMsBean().getUserId());
        param.put("imgUrl", orderBean.getImgUrl());
        param.put("name", orderBean.getName());
        param.put("pno", orderBean.getPno());
        param.put("userId", orderBean.getMsBean().getSellerId());

        HttpUtils.getHttpUtils().submitPhoneOrder("", "/v1.0/virtualGoodsOrder/proVirtualOrder", param, new BuySureOrderNetworkCallback(BuySureOrderActivity.this));
    }

    String pointsText;
    String payPassword;

    /**
     * Shows the loading dialog and posts an empty ReqObj to the pay-password endpoint; both
     * arguments travel on in the callback.
     */
    final void checkPayPassword(String price, String payPwd) {
        showLoadingDialog();
        ReqObj reqObj = new ReqObj();
        HttpRequest httpRequest = new HttpRequest(
                new BuySureOrderPayCheckCallback(BuySureOrderActivity.this,price,payPwd));
        httpRequest.POST("v1.0/userwallet/checkExistPayPwd", reqObj);

    }

    final void showPayDialog(final String pwd, final String text) {
        // The dialog is built only on the first call. Its amount label and input listener keep the
        // first pwd and text, even when later calls pass different values.
        if (payDialog == null) {
            payDialog = new PaymentPasswordDialog(BuySureOrderActivity.this);
            payDialog.setOperateText("支付");
            // The amount label is the text followed by the points unit, so "100" shows as "100积分".
            payDialog.setAmount((text) + "积分");
            payDialog.setOnInputListener(new BuySureOrderPayInputCallback(BuySureOrderActivity.this,pwd,text));
        }
        payDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs here after super.onCreate as well as in initview; each bind looks the views
        // up again in the current window.
        ButterKnife.bind(this);
    }
}
