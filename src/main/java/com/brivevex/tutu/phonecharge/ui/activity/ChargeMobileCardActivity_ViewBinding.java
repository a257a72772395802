/*
 * Binds ChargeMobileCardActivity's titleview and wbShow fields to views found by id, and clears
 * them again on unbind.
 */
package com.brivevex.tutu.phonecharge.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.supermaket.ui.view.MyWebView;
import com.brivevex.tutu.wigdet.TitleView;

public class ChargeMobileCardActivity_ViewBinding implements Unbinder {
  private ChargeMobileCardActivity target;

  @UiThread
  public ChargeMobileCardActivity_ViewBinding(ChargeMobileCardActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeMobileCardActivity_ViewBinding(ChargeMobileCardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the given field description if the id is absent or the
    // view has the wrong type.
    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", TitleView.class);
    target.wbShow = Utils.findRequiredViewAsType(source, R.id.wb_show, "field 'wbShow'", MyWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeMobileCardActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleview = null;
    target.wbShow = null;
  }
}
