/*
 * Uses the same layout-in-code approach as the goods detail screen. A full-screen FrameLayout
 * carrying the id that containerId returns is set as the content, and FragmentMakeOrder is shown
 * in it. Unlike that screen, no title is set here.
 */
package com.brivevex.tutu.crosslineshopping.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.ht.HaiTaoBaseActivity;
import com.brivevex.tutu.crosslineshopping.fragment.FragmentMakeOrder;

/**
 * Hosts FragmentMakeOrder for a "buy now" from the cross-border mall. The fragment reads its
 * goods ("product_list") and amount ("order_amount") from this screen's intent.
 */
public class ActivityMakeOrder extends HaiTaoBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout fl = new FrameLayout(this);
        fl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fl.setId(R.id.container);
        setContentView(fl);
        // The container must already be in the content view before the fragment is shown, hence
        // this order.
        showFragment(FragmentMakeOrder.class);
    }

    @Override
    public int containerId() {
        return R.id.container;
    }
}
