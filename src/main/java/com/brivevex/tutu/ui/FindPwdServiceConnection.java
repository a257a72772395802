/*
 * Connects the find-password fragment to TimerService: on connection it stores the TimerBinder in
 * the fragment, and on disconnection it stops the timer service through that stored binder.
 */
package com.brivevex.tutu.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivevex.tutu.services.TimerService;
import com.brivevex.tutu.utils.LogUtils;

class FindPwdServiceConnection implements ServiceConnection {
    final FragmentFindPwd fragment;

    FindPwdServiceConnection(FragmentFindPwd fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast requires the bound service to hand back a TimerBinder; any other binder type
        // throws ClassCastException here.
        fragment.timerServiceBinder = (TimerService.TimerBinder) iBinder;
        LogUtils.error(fragment.tag, "绑定成功……");

    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        fragment.timerServiceBinder.stopTimerService();
    }
}
