/*
 * Handles one countdown tick for the find-password code button; it is posted to the UI thread
 * because it changes views.
 */
package com.brivevex.tutu.ui;

class FindPwdCountdownRunnable implements Runnable {
    final FindPwdTimerListener listener;
    final int remainSeconds;

    FindPwdCountdownRunnable(FindPwdTimerListener listener, int remainSeconds) {
        this.listener = listener;
        this.remainSeconds = remainSeconds;
    }

    @Override
    public void run() {
        // A positive count shows the seconds left, while zero or below restores the fetch label
        // and makes the button clickable again.
        if (remainSeconds > 0) {
            listener.fragment.authCodeButton.setText("剩余" + remainSeconds + "秒");
        } else {
            listener.fragment.authCodeButton.setText("获取");
            listener.fragment.authCodeButton.setEnabled(true);
        }
    }
}
