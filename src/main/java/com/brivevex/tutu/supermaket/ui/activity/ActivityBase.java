/*
 * Base for supermarket screens that listen for app broadcasts. onCreate registers one receiver for
 * six supermarket and login actions, then calls the subclass hooks initview and initData.
 * onDestroy unregisters the receiver before the platform teardown, and subclasses react to the
 * actions by implementing onReceiver.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.brivevex.tutu.activity.ActivityBaseCompat;

// 抽象基类，封装广播相关逻辑
public abstract class ActivityBase extends ActivityBaseCompat {
    /**
     * Created in onCreate; this same instance must be handed to unregisterReceiver in onDestroy.
     */
    private BroadcastReceiver actionReceiver;

    private IntentFilter actionFilter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerActionReceiver();
        initview();
        initData();
    }

    public abstract void initview();

    public abstract void initData();

    private void registerActionReceiver() {
        // The filter has to exist before registerReceiver uses it, so it is built first.
        buildActionFilter();
        actionReceiver = new ActivityReceiver(this);
        registerReceiver(actionReceiver, actionFilter);
    }

    private void dispatchBroadcast(Context context, Intent intent) {
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver stays registered only between
        // onCreate and onDestroy of this instance.
        unregisterReceiver(actionReceiver);
        super.onDestroy();
    }

    private void buildActionFilter() {
        actionFilter = new IntentFilter();
        actionFilter.addAction("BROADCAST_ACTION_SUPERMARKET_REFLUSH_DATA");
        actionFilter.addAction("BROADCAST_ACTION_SUPERMARKET_GO_MAIN");
        actionFilter.addAction("BROADCAST_ACTION_SUPERMARKET_REFLUSH_DATA_ORDER");
        actionFilter.addAction("BROADCAST_ACTION_SUPERMARKET_REFRESH_ONE_ORDER");
        actionFilter.addAction("BROADCAST_ACTION_LOGIN_SUCCESS_BACK");
        actionFilter.addAction("BROADCAST_ACTION_MOBILE_BE_ORDER_SUCCESS");
    }

    /**
     * Subclasses implement this to handle the actions listed in buildActionFilter.
     */
    public abstract void onReceiver(Context context, final Intent intent);
}
