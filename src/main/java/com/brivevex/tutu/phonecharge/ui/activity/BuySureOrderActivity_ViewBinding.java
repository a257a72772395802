/*
 * Looks up BuySureOrderActivity's nine required views under a root view and stores them into its
 * fields. It also sends btn_togo clicks to the activity's onClick through
 * BuySureOrderClickListener. unbind clears every field and detaches that listener, and a second
 * unbind throws.
 */
package com.brivevex.tutu.phonecharge.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.wigdet.TitleView;

public class BuySureOrderActivity_ViewBinding implements Unbinder {
  private BuySureOrderActivity activity;

  /**
   * The button is kept here so unbind can remove the click listener after the field itself is
   * cleared.
   */
  private View togoButtonView;

  @UiThread
  public BuySureOrderActivity_ViewBinding(BuySureOrderActivity activity) {
    // Uses the decor view as the root, so it works only after the content view is set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public BuySureOrderActivity_ViewBinding(final BuySureOrderActivity target, View source) {
    this.activity = target;

    View view;
    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", TitleView.class);
    target.txtStoreName = Utils.findRequiredViewAsType(source, R.id.txt_store_name, "field 'txtStoreName'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txtNumber'", TextView.class);
    target.txtTc = Utils.findRequiredViewAsType(source, R.id.txt_tc, "field 'txtTc'", TextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
    // The button is first looked up as a plain View, because it serves both the field and the
    // click method; the message names both.
    view = Utils.findRequiredView(source, R.id.btn_togo, "field 'btnTogo' and method 'onClick'");
    // castView throws if the view at btn_togo is not a Button.
    target.btnTogo = Utils.castView(view, R.id.btn_togo, "field 'btnTogo'", Button.class);
    togoButtonView = view;
    // The listener is built with both this binding and the target activity.
    view.setOnClickListener(new BuySureOrderClickListener(this, target));
    target.txtSubPrice = Utils.findRequiredViewAsType(source, R.id.txt_sub_price, "field 'txtSubPrice'", TextView.class);
    target.txtSjPay = Utils.findRequiredViewAsType(source, R.id.txt_sj_pay, "field 'txtSjPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuySureOrderActivity target = this.activity;
    // Clearing the activity reference first makes any repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.titleview = null;
    target.txtStoreName = null;
    target.txtAddress = null;
    target.txtNumber = null;
    target.txtTc = null;
    target.txtPrice = null;
    target.btnTogo = null;
    target.txtSubPrice = null;
    target.txtSjPay = null;

    // Detaching the listener stops clicks after unbind from reaching the listener built with the
    // cleared target.
    togoButtonView.setOnClickListener(null);
    togoButtonView = null;
  }
}
