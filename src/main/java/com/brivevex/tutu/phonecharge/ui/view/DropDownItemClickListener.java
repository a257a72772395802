/*
 * Forwards a tap on a drop-down row to the popup's ItemSelectListener, passing the BaseBean at
 * that position in items, then dismisses the popup. When no listener is set, the tap does nothing
 * and the popup stays open.
 */
package com.brivevex.tutu.phonecharge.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.brivevex.tutu.supermaket.model.BaseBean;

class DropDownItemClickListener implements AdapterView.OnItemClickListener {
  final DropDownPopup dropDown;

  DropDownItemClickListener(DropDownPopup dropDown) {
    this.dropDown = dropDown;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (dropDown.selectListener != null) {
      if (dropDown.selectListener != null) dropDown.selectListener.onClick((BaseBean) dropDown.items.get(position));
      dropDown.dismiss();
    }
  }
}
