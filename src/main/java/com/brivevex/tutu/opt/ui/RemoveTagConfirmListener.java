/*
 * Reverses the visible effects of ConfirmAddTagClickListener when removal is confirmed. It hides
 * the tag label and its delete button, re-enables the add icon with its red image, then closes the
 * dialog.
 */
package com.brivevex.tutu.opt.ui;

import android.app.Dialog;
import android.view.View;

import com.brivevex.tutu.R;

class RemoveTagConfirmListener implements View.OnClickListener {
  RemoveTagConfirmListener(RemoveTagDialogClickListener parent, Dialog dialog) {
    this.parent = parent;
    this.dialog = dialog;
  }

  final RemoveTagDialogClickListener parent;

  final Dialog dialog;

  @Override
  public void onClick(View view) {
    parent.activity.userTagText.setVisibility(View.GONE);
    parent.activity.deleteButton.setVisibility(View.GONE);
    parent.activity.addTagsIcon.setClickable(true);
    parent.activity.addTagsIcon.setImageResource(R.drawable.addtags_red);
    dialog.dismiss();
  }
}
