/*
 * Accepts the tag typed in the add-tag dialog. Non-empty text goes into the tag label, which is
 * shown with its delete button; the dialog closes and the add icon is greyed and made unclickable.
 * Only one custom tag can therefore be added until it is removed. Empty text keeps the dialog open
 * and shows a toast.
 */
package com.brivevex.tutu.opt.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brivevex.tutu.R;

class ConfirmAddTagClickListener implements View.OnClickListener {
  ConfirmAddTagClickListener(AddTagDialogClickListener parent, EditText editText, Dialog dialog) {
    this.parent = parent;
    this.editText = editText;
    this.dialog = dialog;
  }

  final AddTagDialogClickListener parent;

  final EditText editText;

  final Dialog dialog;

  @Override
  public void onClick(View view) {
    String text = editText.getText().toString();
    // Only length is checked and the text is not trimmed, so a tag made of spaces is accepted as
    // typed.
    if (text.length() > 0) {
      parent.activity.userTagText.setVisibility(View.VISIBLE);
      parent.activity.deleteButton.setVisibility(View.VISIBLE);
      parent.activity.userTagText.setText(text);
      dialog.dismiss();
      parent.activity.addTagsIcon.setClickable(false);
      parent.activity.addTagsIcon.setImageResource(R.drawable.addtags_gray);
    } else {
      Toast.makeText(parent.activity, "输入不能为空", Toast.LENGTH_SHORT).show();
    }
  }
}
