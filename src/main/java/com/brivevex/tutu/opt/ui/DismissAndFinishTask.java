/*
 * Timer task that dismisses a dialog, finishes the comment activity and then cancels its own
 * Timer, so the timer runs no further tasks after this one.
 */
package com.brivevex.tutu.opt.ui;

import android.app.Dialog;

import java.util.Timer;
import java.util.TimerTask;

class DismissAndFinishTask extends TimerTask {
  DismissAndFinishTask(UserCommentsActivity activity, Dialog dialog, Timer timer) {
    this.activity = activity;
    this.dialog = dialog;
    this.timer = timer;
  }

  final UserCommentsActivity activity;

  final Dialog dialog;

  final Timer timer;

  @Override
  public void run() {
    dialog.dismiss();
    activity.finish();
    timer.cancel();
  }
}
