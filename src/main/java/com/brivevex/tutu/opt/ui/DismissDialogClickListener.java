/*
 * Cancel handler for the add-tag dialog: it closes the dialog and leaves the typed text unused and
 * the activity's tag state unchanged.
 */
package com.brivevex.tutu.opt.ui;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
  DismissDialogClickListener(AddTagDialogClickListener parent, Dialog dialog) {
    this.parent = parent;
    this.dialog = dialog;
  }

  final AddTagDialogClickListener parent;

  final Dialog dialog;

  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }
}
