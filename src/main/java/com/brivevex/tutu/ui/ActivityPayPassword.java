/*
 * Payment-password screen: inflates its layout and places FragmentPayPasswordSendCode into
 * activityPayPasswordContainer as the first step.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;

import com.brivevex.tutu.R;

/**
 * 支付密码界面
 */
public class ActivityPayPassword extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_pay_password);
        replaceFragment(new FragmentPayPasswordSendCode(), R.id.activityPayPasswordContainer, false, false);
    }

}
