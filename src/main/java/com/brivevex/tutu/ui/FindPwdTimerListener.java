/*
 * Receives each remaining-time update from TimerService and posts it to the UI thread, through the
 * fragment's activity, as a FindPwdCountdownRunnable.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.services.TimerService;

class FindPwdTimerListener implements TimerService.RemainTimeChangeListener {
    final FragmentFindPwd fragment;

    FindPwdTimerListener(FragmentFindPwd fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRemainTimeChanged(int remainSeconds) {
        // When the fragment has no activity the tick is dropped.
        if (fragment.activity != null)
            fragment.activity.runOnUiThread(new FindPwdCountdownRunnable(this, remainSeconds));
    }
}
