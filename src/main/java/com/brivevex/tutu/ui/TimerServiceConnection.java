/*
 * Binds the pay password code fragment to TimerService, storing the binder on the fragment and
 * tracking the binding in serviceBound.
 */
package com.brivevex.tutu.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivevex.tutu.services.TimerService;
import com.brivevex.tutu.utils.LogUtils;

/**
 * 计时器服务连接回调
 */
class TimerServiceConnection implements ServiceConnection {

    final FragmentPayPasswordSendCode fragment;

    TimerServiceConnection(FragmentPayPasswordSendCode fragmentPayPasswordSendCode) {
        fragment = fragmentPayPasswordSendCode;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        // The binder is cast to TimerService.TimerBinder, so the bound service must return that
        // type.
        fragment.timerService = ((TimerService.TimerBinder) binder);
        LogUtils.e(fragment.tag, "计时器服务绑定成功……");
        // Once binding succeeds the loading view is hidden, but only if an activity is attached.
        if (fragment.activity != null) {
            fragment.activity.showLoadingView(false);
        }
        fragment.serviceBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Uses the binder stored on connect to stop the timer, then marks the service as no longer
        // bound.
        fragment.timerService.stopTimerService();
        fragment.serviceBound = false;
    }


}
