/*
 * Shows the payment-success screen, whose two buttons and menu all close it. Choosing a menu item
 * opens ActivityOrdersList when LoginUtils.isLogin() is true, or otherwise shows
 * SupermarketDataUtil's login dialog, and finishes either way. Both buttons simply finish.
 * ButterKnife wires the views and clicks through ActivityPayOkNew_ViewBinding.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.ActivityBaseCompat;
import com.brivevex.tutu.crosslineshopping.activity.ActivityOrdersList;
import com.brivevex.tutu.supermaket.util.SupermarketDataUtil;
import com.brivevex.tutu.utils.LoginUtils;

/**
 *  支付成功界面
 */
public class ActivityPayOkNew extends ActivityBaseCompat {


    /**
     * Package-private so the generated binding class can assign it directly.
     */
    @BindView(R.id.btn_go_buy)
    Button btnGoBuy;
    @BindView(R.id.btn_go_back)
    Button btnGoBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_ok_new);
        // bind must follow setContentView, because the binding looks the buttons up in the
        // window's decor view.
        ButterKnife.bind(this);

        setTitle("支付成功");
        inflateMenu(R.menu.menu_pay_ok);
    }

    @Override
    protected void onMenuItemSelected(MenuItem item) {
        super.onMenuItemSelected(item);
        // 是否登录
        if (LoginUtils.isLogin()) {
            //进入已买到的商品
            startActivity(new Intent(this, ActivityOrdersList.class));
        } else {
            // The empty string and 1 are passed through unchanged to
            // SupermarketDataUtil.showLoginDialog.
            SupermarketDataUtil.showLoginDialog(this, "", 1);
        }
        finish();
    }

    @OnClick({R.id.btn_go_buy, R.id.btn_go_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_go_buy:
                //继续购买
                finish();
                break;
            case R.id.btn_go_back:
                //回到首页
                finish();
                break;
        }
    }
}
