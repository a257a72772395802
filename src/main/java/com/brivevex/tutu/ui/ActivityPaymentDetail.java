/*
 * Hosts a payment fragment chosen by the "beingOpenedFragmentID" extra, defaulting to
 * PERSON_DEAL_DETAIL when the extra is absent. It forwards activity results to a
 * FragmentPaymentMode found by its simple class name.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.os.Bundle;

import com.brivevex.tutu.R;
import com.brivevex.tutu.constant.Constants;

/**
 * 支付明细
 */
public class ActivityPaymentDetail extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_payment_detail);

        //先去取Intent里是否有要打开的fragment id 没有则默认打开支付明细列表
        Constants.FRAGMENT_IDS fragmentId = (Constants.FRAGMENT_IDS) getIntent().getSerializableExtra("beingOpenedFragmentID");

        //默认支付明细列表key
        if (fragmentId == null) {
            fragmentId = Constants.FRAGMENT_IDS.PERSON_DEAL_DETAIL;
        }

        switchFragment(getBeingOpendFragment(fragmentId), R.id.activityPaymentContainer, false, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the fragment tagged with FragmentPaymentMode's simple class name;
        // when no such fragment is attached, they are dropped.
        FragmentPaymentMode fragment = (FragmentPaymentMode) getSupportFragmentManager().findFragmentByTag(FragmentPaymentMode.class.getSimpleName());
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
