/*
 * Binds the five TextViews of FragmentBillDetailOld. The constructor looks each one up by id in
 * the given root view and assigns it to the target's field, and unbind later sets every field back
 * to null. A binding instance can be unbound once.
 */
package com.brivevex.tutu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;

public class FragmentBillDetailOld_ViewBinding implements Unbinder {
  private FragmentBillDetailOld target;

  @UiThread
  public FragmentBillDetailOld_ViewBinding(FragmentBillDetailOld target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this lookup throw, so the layout must contain
    // all five ids as TextViews.
    target.txtInAmount = Utils.findRequiredViewAsType(source, R.id.txt_in_amount, "field 'txtInAmount'", TextView.class);
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txtType'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtTradeNo = Utils.findRequiredViewAsType(source, R.id.txt_trade_no, "field 'txtTradeNo'", TextView.class);
    target.txtInTime = Utils.findRequiredViewAsType(source, R.id.txt_in_time, "field 'txtInTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBillDetailOld target = this.target;
    // The target is cleared on the first call, so a second call throws here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtInAmount = null;
    target.txtType = null;
    target.txtTime = null;
    target.txtTradeNo = null;
    target.txtInTime = null;
  }
}
