/*
 * Binds the nine TextViews of FragmentBxOrderDetail, covering the prices and the order fields, by
 * looking each up in a root view by id and assigning it straight to the target's package-visible
 * field. unbind releases the target and nulls every field. The fragment's ButterKnife.bind call
 * creates this binding, and unbind may run only once.
 */
package com.brivevex.tutu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;

public class FragmentBxOrderDetail_ViewBinding implements Unbinder {
  private FragmentBxOrderDetail target;

  @UiThread
  public FragmentBxOrderDetail_ViewBinding(FragmentBxOrderDetail target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or holds something other than a TextView, so the
    // order detail layout must define all nine.
    target.txtPrice1 = Utils.findRequiredViewAsType(source, R.id.txt_price_1, "field 'txtPrice1'", TextView.class);
    target.txtPrice2 = Utils.findRequiredViewAsType(source, R.id.txt_price_2, "field 'txtPrice2'", TextView.class);
    target.txtPrice3 = Utils.findRequiredViewAsType(source, R.id.txt_price_3, "field 'txtPrice3'", TextView.class);
    target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tvRealPrice'", TextView.class);
    target.txtId1 = Utils.findRequiredViewAsType(source, R.id.txt_id_1, "field 'txtId1'", TextView.class);
    target.txtId2 = Utils.findRequiredViewAsType(source, R.id.txt_id_2, "field 'txtId2'", TextView.class);
    target.txtId3 = Utils.findRequiredViewAsType(source, R.id.txt_id_3, "field 'txtId3'", TextView.class);
    target.txtId4 = Utils.findRequiredViewAsType(source, R.id.txt_id_4, "field 'txtId4'", TextView.class);
    target.txtId5 = Utils.findRequiredViewAsType(source, R.id.txt_id_5, "field 'txtId5'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBxOrderDetail target = this.target;
    // The first call sets the target to null, so any repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPrice1 = null;
    target.txtPrice2 = null;
    target.txtPrice3 = null;
    target.tvRealPrice = null;
    target.txtId1 = null;
    target.txtId2 = null;
    target.txtId3 = null;
    target.txtId4 = null;
    target.txtId5 = null;
  }
}
