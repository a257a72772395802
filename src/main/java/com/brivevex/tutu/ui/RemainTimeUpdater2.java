/*
 * Updates the code button on the UI thread. A positive count shows the seconds left, and zero or
 * less resets the label and re-enables the button.
 */
package com.brivevex.tutu.ui;

class RemainTimeUpdater2 implements Runnable {
  final RegisterTimerListener listener;

  final int remainTime;

  RemainTimeUpdater2(RegisterTimerListener listener, int remainTime) {
    this.listener = listener;
    this.remainTime = remainTime;
  }

  @Override
  public void run() {
    if (remainTime > 0)
      listener.register.authCodeButton.setText("剩余" + remainTime + "秒");
    else {
      listener.register.authCodeButton.setText("获取");
      listener.register.authCodeButton.setEnabled(true);
    }
  }
}
