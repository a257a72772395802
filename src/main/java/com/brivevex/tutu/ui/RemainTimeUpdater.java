/*
 * Runnable that applies one countdown value to the get-code button, posted to the UI thread by
 * TimerRemainTimeListener.
 */
package com.brivevex.tutu.ui;

/**
 * 剩余时间更新任务
 */
class RemainTimeUpdater implements Runnable {

    final TimerRemainTimeListener outer;
    final int remainTime;

    RemainTimeUpdater(TimerRemainTimeListener timerRemainTimeListener, int i) {
        outer = timerRemainTimeListener;
        remainTime = i;
    }

    @Override
    public void run() {
        // Positive values show the seconds left, e.g. 45; at 0 or below the text is reset and the
        // button enabled again.
        if (remainTime > 0) {
            outer.fragment.getCodeButton.setText("" + remainTime + "");
        } else {
            outer.fragment.getCodeButton.setText("");
            outer.fragment.getCodeButton.setEnabled(true);
        }
    }
}
