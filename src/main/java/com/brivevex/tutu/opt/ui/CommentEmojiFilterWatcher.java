/*
 * Strips emoji from the comment input as the user types. After each edit the text goes through
 * EmojiUtil.filterEmoji; if anything was removed, the filtered text is written back and a
 * plain-text-only toast is shown.
 */
package com.brivevex.tutu.opt.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.brivevex.tutu.utils.EmojiUtil;
import com.brivevex.tutu.utils.ToastUtils;

class CommentEmojiFilterWatcher implements TextWatcher {
  CommentEmojiFilterWatcher(UserCommentsActivity target) {
    this.activity = target;
  }

  final UserCommentsActivity activity;

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable editable) {
    String input = activity.commentsInput.getText().toString();
    String output = EmojiUtil.INSTANCE.filterEmoji(input);
    // Writing back only on a difference stops a loop: setText fires afterTextChanged again, and
    // that second pass finds nothing to strip.
    if (!input.equals(output)) {
      activity.commentsInput.setText(output);

      ToastUtils.getInstance().showToast(activity, "不支持emoji表情，请输入纯文本");
    }
  }
}
