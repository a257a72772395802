/*
 * Editor-action listener for the comment input that returns true, consuming the action, only for
 * key events carrying the Enter key code; every other action is left to default handling.
 */
package com.brivevex.tutu.opt.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class CommentEnterKeyListener implements TextView.OnEditorActionListener {
  CommentEnterKeyListener(UserCommentsActivity target) {
    this.activity = target;
  }

  final UserCommentsActivity activity;

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    // IME actions deliver no key event
    return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
  }
}
