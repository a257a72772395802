/*
 * Opens a confirmation for removing the custom tag, reusing the add-tag dialog layout. It builds
 * the same untitled dialog with a transparent background, replaces the title with the removal
 * prompt and hides the text field. The two buttons go to RemoveTagCancelListener and
 * RemoveTagConfirmListener. A new dialog and new listeners are created on every click.
 */
package com.brivevex.tutu.opt.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivevex.tutu.R;

class RemoveTagDialogClickListener implements View.OnClickListener {
  RemoveTagDialogClickListener(UserCommentsActivity target) {
    this.activity = target;
  }

  final UserCommentsActivity activity;

  @Override
  public void onClick(View view) {
    View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog, null);
    final Dialog dialog = new Dialog(activity);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    // The feature request must come before setContentView; Android rejects it once the window has
    // content.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setContentView(dialogView);
    dialog.show();

    TextView dialogTitle = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
    dialogTitle.setText("          是否移除该标签           ");
    EditText editText = (EditText) dialogView.findViewById(R.id.et_dialog_message);
    // The shared layout is built for text entry, so hiding the input leaves only the prompt and
    // the two buttons.
    editText.setVisibility(View.GONE);
    Button cancel = (Button) dialogView.findViewById(R.id.btn_negative);
    Button confirm = (Button) dialogView.findViewById(R.id.btn_positive);
    cancel.setOnClickListener(new RemoveTagCancelListener(this, dialog));
    confirm.setOnClickListener(new RemoveTagConfirmListener(this, dialog));
  }
}
