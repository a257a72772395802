/*
 * Lets the user pick a VIP recharge package and start paying for it. The package list arrives as a
 * NetworkResult in the "user_vip" extra and becomes one radio button per package. The chosen dmId
 * and price are kept in fields, starting with the first package. The pay button asks the server
 * for an order, and on success onNetworkResponse passes the order id and price to the payment
 * screen.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.model.RechargeVipOrderBean;
import com.brivevex.tutu.model.UserVip;
import com.brivevex.tutu.utils.ViewUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * 充值
 */

public class ActivityMeRecharge extends ActivityBase {
    @BindView(R.id.rgRecharge)
    RadioGroup rgRecharge;
    List<UserVip> vipList;
    /**
     * Both values stay 0 when no package is received, and the order request is then made with dmId
     * 0.
     */
    long selectedDmId = 0;

    int selectedPrice = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_me_recharge);
        ButterKnife.bind(this);
        this.middleTitleView.setText("我要充值");
        NetworkResult result = (NetworkResult) this.getIntent().getSerializableExtra("user_vip");
        if (result != null) {
            vipList = result.getObjectList(UserVip.class);
        }
        if (vipList != null && vipList.size() > 0) {
            for (int i = 0; i < vipList.size(); i++) {
                RadioButton radioButton = (RadioButton) View.inflate(this, R.layout.view_radiobutton, null);
                // The first package starts checked and selected, with white text.
                if (i == 0) {
                    radioButton.setChecked(true);
                    UserVip vip = vipList.get(i);
                    selectedDmId = vip.getDmId();
                    selectedPrice = vip.getPresentPrice();
                    radioButton.setTextColor(0xffffffff);
                }
                // The label is the name, a blank line, then the price; for example, a package
                // named Gold priced 30 shows "Gold\n\n￥30".
                radioButton.setText(vipList.get(i).getName() + "\n\n￥" + vipList.get(i).getPresentPrice());
                // Button ids equal list positions 0 to n-1, so a checked id is also an index into
                // vipList.
                radioButton.setId(i);
                rgRecharge.addView(radioButton);
                // Layout params are read after addView because adding the button to the RadioGroup
                // is what gives it RadioGroup.LayoutParams. Weight 1 with width 0 makes all
                // packages share the row width equally.
                RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) radioButton.getLayoutParams();
                params.weight = 1;
                params.width = 0;
                params.leftMargin = ViewUtils.dip2px(context, 10);
                params.rightMargin = ViewUtils.dip2px(context, 10);
                params.topMargin = ViewUtils.dip2px(context, 10);
                params.bottomMargin = ViewUtils.dip2px(context, 10);
                params.gravity = Gravity.CENTER;
                params.height = ViewUtils.dip2px(context, 100);
                radioButton.setLayoutParams(params);
            }
        }
        rgRecharge.setOnCheckedChangeListener(new RechargeCheckedListener(this));
    }

    @OnClick(R.id.payStart)
    public void onClick() {
        HttpUtils.getHttpUtils().getSubSellerStoreOrder(UserVip.class.getName(),selectedDmId,this);

    }
    @Override
    public void onNetworkResponse(int tag, NetworkResult result) {
        super.onNetworkResponse(tag, result);
        Logger.e(result.getData());
        // Code 0 means the order was created; its data string is parsed into the order bean.
        if(result.getCode()==0){
            RechargeVipOrderBean rechargeVipOrderBean = JSON.parseObject(result.getData(), RechargeVipOrderBean.class);

            Intent intent=new Intent(getApplicationContext(),ActivityPaymentDetail.class);
            intent.putExtra("recharge_dmId",rechargeVipOrderBean.getDmId());
            intent.putExtra("mSkipClass", ActivityMeRecharge.class.getName());
            intent.putExtra("recharge_price",selectedPrice);
            // Static state on FragmentPaymentMode is set before the activity starts: the new order
            // id, nav mode 2 and WeChat pay type 30.
            FragmentPaymentMode.orderId=rechargeVipOrderBean.getDmId();
            FragmentPaymentMode.navMode=2;
            FragmentPaymentMode.wechatPayType=30;
            startActivity(Constants.FRAGMENT_IDS.PAYMENT_MODE,intent);
        }else{
            Toast.makeText(this, "充值失败", Toast.LENGTH_SHORT).show();
        }
    }

}
