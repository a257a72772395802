/*
 * Forwards each remaining-time tick from the timer service to the UI thread, where the code button
 * is updated. Ticks that arrive while the activity is null are dropped.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.services.TimerService;

class RegisterTimerListener implements TimerService.RemainTimeChangeListener {
  final FragmentRegister register;

  RegisterTimerListener(FragmentRegister register) {
    this.register = register;
  }

  @Override
  public void onRemainTimeChanged(int remainTime) {
    if (null != register.activity) {
      register.activity.runOnUiThread(new RemainTimeUpdater2(this, remainTime));
    }
  }
}
