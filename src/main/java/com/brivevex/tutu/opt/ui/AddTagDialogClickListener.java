/*
 * Opens an untitled dialog with a transparent background for typing a custom comment tag. It then
 * wires the dialog's buttons: negative closes it, and positive passes the typed text to
 * ConfirmAddTagClickListener. Each click builds a fresh dialog and fresh listeners.
 */
package com.brivevex.tutu.opt.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.brivevex.tutu.R;

class AddTagDialogClickListener implements View.OnClickListener {
  AddTagDialogClickListener(UserCommentsActivity target) {
    this.activity = target;
  }

  final UserCommentsActivity activity;

  @Override
  public void onClick(View view) {
    View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog, null);
    final Dialog dialog = new Dialog(activity);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    // requestWindowFeature has to run before content is added to the window, so it comes ahead of
    // setContentView; Android rejects feature requests made after content is set.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setContentView(dialogView);
    dialog.show();

    final EditText editText = (EditText) dialogView.findViewById(R.id.et_dialog_message);
    Button cancel = (Button) dialogView.findViewById(R.id.btn_negative);
    Button confirm = (Button) dialogView.findViewById(R.id.btn_positive);
    cancel.setOnClickListener(new DismissDialogClickListener(this, dialog));
    confirm.setOnClickListener(new ConfirmAddTagClickListener(this, editText, dialog));
  }
}
