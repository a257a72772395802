/*
 * Binds ViewCategeryHead's single grid field by id, using the header itself as the search root
 * when only the header is given, and nulls the field in unbind. A missing or wrongly typed view
 * fails at bind time, and a second unbind throws IllegalStateException.
 */
package com.brivevex.tutu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.wigdet.AutoSizeGridView;

public class ViewCategeryHead_ViewBinding implements Unbinder {
  private ViewCategeryHead target;

  @UiThread
  public ViewCategeryHead_ViewBinding(ViewCategeryHead target) {
    this(target, target);
  }

  @UiThread
  public ViewCategeryHead_ViewBinding(ViewCategeryHead target, View source) {
    this.target = target;

    target.agvShow = Utils.findRequiredViewAsType(source, R.id.agv_show, "field 'agvShow'", AutoSizeGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewCategeryHead target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agvShow = null;
  }
}
