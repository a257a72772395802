/*
 * Receives remaining-time updates from TimerService for the pay password code fragment and turns
 * each into a UI task.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.services.TimerService;

/**
 * 计时器剩余时间变化回调接口
 */
class TimerRemainTimeListener implements TimerService.RemainTimeChangeListener {

    final FragmentPayPasswordSendCode fragment;

    TimerRemainTimeListener(FragmentPayPasswordSendCode fragmentPayPasswordSendCode) {
        fragment = fragmentPayPasswordSendCode;
    }

    @Override
    public void onRemainTimeChanged(int remainTime) {
        // Updates are dropped when the fragment has no activity; otherwise they go through
        // runOnUiThread so the button is only touched on the UI thread.
        if (fragment.activity != null) {
            fragment.activity.runOnUiThread(new RemainTimeUpdater(this, remainTime));
        }
    }
}
