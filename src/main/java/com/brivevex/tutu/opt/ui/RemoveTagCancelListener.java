/*
 * Negative button of the remove-tag dialog: it closes the dialog and keeps the custom tag, its
 * delete button and the disabled add icon as they were.
 */
package com.brivevex.tutu.opt.ui;

import android.app.Dialog;
import android.view.View;

class RemoveTagCancelListener implements View.OnClickListener {
  RemoveTagCancelListener(RemoveTagDialogClickListener parent, Dialog dialog) {
    this.parent = parent;
    this.dialog = dialog;
  }

  final RemoveTagDialogClickListener parent;

  final Dialog dialog;

  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }
}
