/*
 * Sets up a purchase screen. initview inflates the layout, binds the views, sets the title, and
 * adds a city-choice view into the container. It then prompts the user to choose a province and
 * city first. onReceiver closes the screen when the order-success broadcast arrives.
 */
package com.brivevex.tutu.phonecharge.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivevex.tutu.R;
import com.brivevex.tutu.phonecharge.ui.view.ViewBXChoiceCity;
import com.brivevex.tutu.supermaket.ui.activity.ActivityBase;
import com.brivevex.tutu.supermaket.util.AppUtils;
import com.brivevex.tutu.ui.customeview.AbsToolbar;
import com.brivevex.tutu.wigdet.ConfirmDialog;
import com.brivevex.tutu.wigdet.TitleView;

public class BuyBaoXianActivity extends ActivityBase {
    @BindView(R.id.titleview)
    TitleView titleview;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;

    ViewBXChoiceCity cityChoice;

    @Override
    public void initview() {
        setContentView(R.layout.activity_buy_baoxian);
        // Binding must come after setContentView, because the lookup searches the window's views;
        // a missing id makes it throw rather than leave a field null.
        ButterKnife.bind(this);
        AppUtils.setTitle(this, R.color.tab_color_green, R.color.white, "凸凸保险");
        titleview.setBackFinish();
        // Despite its name, this only creates the city-choice view and adds it to ll_container, so
        // it depends on the bind above having filled ll_container.
        registerActionReceiver();
        ConfirmDialog.newInstance(this).showConfirmDialog("确定", "",
                "选购提示","选购凸凸保险需要先选择省份城市！",
                new BuyBaoXianDialogListener(BuyBaoXianActivity.this));
    }

    private void registerActionReceiver() {
        cityChoice = new ViewBXChoiceCity(this);
        ll_container.addView(cityChoice);
    }

    @Override
    public AbsToolbar toolbar() {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onReceiver(Context context, Intent intent) {
        // Only the order-success action closes the screen; any other action is ignored.
        if (intent.getAction().equals("BROADCAST_ACTION_MOBILE_BE_ORDER_SUCCESS")) {
            finish();
        }
    }
}
