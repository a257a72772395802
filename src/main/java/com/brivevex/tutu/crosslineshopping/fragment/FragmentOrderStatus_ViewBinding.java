/*
 * Binds the rv_order_status RecyclerView into FragmentOrderStatus.mOrderStatusList when
 * constructed with the fragment and its root view, throwing if the view is missing or of another
 * type; unbind clears the field and may be called only once.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;

public class FragmentOrderStatus_ViewBinding implements Unbinder {
  private FragmentOrderStatus target;

  @UiThread
  public FragmentOrderStatus_ViewBinding(FragmentOrderStatus target, View source) {
    this.target = target;

    target.mOrderStatusList = Utils.findRequiredViewAsType(source, R.id.rv_order_status, "field 'mOrderStatusList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentOrderStatus target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderStatusList = null;
  }
}
