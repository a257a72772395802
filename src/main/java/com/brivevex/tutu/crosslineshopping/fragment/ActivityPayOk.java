/*
 * Builds a payment-success screen entirely in code: a full-size FrameLayout holding one
 * horizontally centered TextView, with an icon above the text, plus a window title and a menu.
 * Choosing any menu item closes the screen and then posts an ActivityFinishEvent on the default
 * EventBus, so subscribers elsewhere learn about it after this activity has already called
 * finish().
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.activity.ActivityBaseCompat;
import com.brivevex.tutu.model.eventbus.ActivityFinishEvent;
import com.brivevex.tutu.utils.DensityUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:支付成功界面
 */

public class ActivityPayOk extends ActivityBaseCompat {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is built in code instead of inflated, so every size and margin below is set
        // explicitly.
        FrameLayout rootLayout = new FrameLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView textView = new TextView(this);
        FrameLayout.LayoutParams lpFl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpFl.gravity = Gravity.CENTER_HORIZONTAL;
        // The text sits 40dp below the top edge, converted to pixels for the current screen
        // density.
        lpFl.topMargin = DensityUtils.dip2px(40);
        textView.setLayoutParams(lpFl);
        textView.setText("支付成功");
        textView.setTextSize(16);
        textView.setCompoundDrawablePadding(DensityUtils.dp2px(10));
        // The drawable is passed in the top slot, so the icon is drawn above the text, separated
        // by the 10dp padding set just before.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ht_pay_ok, 0, 0);
        rootLayout.addView(textView);
        setContentView(rootLayout);
        setTitle("支付结果");
        inflateMenu(R.menu.menu_pay_ok);
    }

    @Override
    protected void onMenuItemClick(MenuItem item) {
        super.onMenuItemClick(item);
        // No check is made on which item was picked, so every menu item closes the screen and
        // broadcasts the event.
        finish();
        EventBus.getDefault().post(new ActivityFinishEvent());
    }


}
