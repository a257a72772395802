/*
 * Fragment-hosting counterpart of ActivityBase. onCreate registers a FragmentReceiver for the same
 * six actions, and onDestroy unregisters it. Subclasses name their fragment container through
 * toContainerId and handle broadcasts in onReceiver. The receiver is registered before any of the
 * subclass's own onCreate code runs.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.brivevex.tutu.activity.FragmentActivityBase;

// 抽象基类，封装广播相关逻辑
public abstract class ActivityFragmentBase extends FragmentActivityBase {
    private BroadcastReceiver actionReceiver;

    private IntentFilter actionFilter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerActionReceiver();
    }

    public abstract int toContainerId();

    @Override
    public int containerId() {
        // Bridges the parent class's containerId to the abstract toContainerId, so each subclass
        // only has to name its layout container.
        return toContainerId();
    }

    private void registerActionReceiver() {
        buildActionFilter();
        actionReceiver = new FragmentReceiver(this);
        registerReceiver(actionReceiver, actionFilter);
    }

    final void dispatchBroadcast(Context context, Intent intent) {
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy matches the registration in onCreate, so the
        // receiver does not outlive the activity.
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

    public abstract void onReceiver(Context context, final Intent intent);
}
