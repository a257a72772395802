/*
 * Same shape for FragmentBillDetail, with one extra view: the release-time RelativeLayout
 * container next to the release-time text. Construction fills all six fields from the root view.
 * unbind drops the held target first, then nulls each field, and may be called only once.
 */
package com.brivevex.tutu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;

public class FragmentBillDetail_ViewBinding implements Unbinder {
  private FragmentBillDetail target;

  @UiThread
  public FragmentBillDetail_ViewBinding(FragmentBillDetail target, View source) {
    this.target = target;

    target.txtInAmount = Utils.findRequiredViewAsType(source, R.id.txt_in_amount, "field 'txtInAmount'", TextView.class);
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txtType'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtTradeNo = Utils.findRequiredViewAsType(source, R.id.txt_trade_no, "field 'txtTradeNo'", TextView.class);
    // The view at this id must be a RelativeLayout; any other view class fails the typed lookup.
    target.inTimeContainer = Utils.findRequiredViewAsType(source, R.id.in_time_container, "field 'inTimeContainer'", RelativeLayout.class);
    target.txtInTime = Utils.findRequiredViewAsType(source, R.id.txt_in_time, "field 'txtInTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBillDetail target = this.target;
    // The target is nulled before the fields, so a repeated unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtInAmount = null;
    target.txtType = null;
    target.txtTime = null;
    target.txtTradeNo = null;
    target.inTimeContainer = null;
    target.txtInTime = null;
  }
}
