/*
 * Finds ActivityOrderToPay's views by id when it is constructed and sets them to null again in
 * unbind, so the activity's fields are non-null only between those two calls. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches any root it is
 * given. Each lookup is required, so a layout that lacks one of these ids fails in the constructor
 * and not later when the field is used.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;

/**
 * Binds the price texts, the pay list and the coupon containers of ActivityOrderToPay and routes
 * clicks on the pay button to its onClickByButterknife. unbind reverses this.
 */
public class ActivityOrderToPay_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null here is how unbind detects that it has
   * already run.
   */
  private ActivityOrderToPay target;

  /**
   * Kept only so that unbind can remove the click listener, because the button is not a field of
   * the activity.
   */
  private View subPayBtnView;

  @UiThread
  public ActivityOrderToPay_ViewBinding(ActivityOrderToPay target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityOrderToPay_ViewBinding(ActivityOrderToPay target, View source) {
    this.target = target;

    View view;
    target.mOriginalCostTextView = Utils.findRequiredViewAsType(source, R.id.originalCostTextView, "field 'mOriginalCostTextView'", TextView.class);
    target.mPracticalMoneyTextView = Utils.findRequiredViewAsType(source, R.id.practicalMoneyTextView, "field 'mPracticalMoneyTextView'", TextView.class);
    target.payListListView = Utils.findRequiredViewAsType(source, R.id.payListView, "field 'payListListView'", RecyclerView.class);
    target.mGridAlertContainer = Utils.findRequiredView(source, R.id.couponGridAlertContainer, "field 'mGridAlertContainer'");
    target.mGridViewContainer = Utils.findRequiredView(source, R.id.couponGridViewContainer, "field 'mGridViewContainer'");
    // subPayBtn has no field on the target; only its click is bound.
    view = Utils.findRequiredView(source, R.id.subPayBtn, "method 'onClickByButterknife'");
    subPayBtnView = view;
    view.setOnClickListener(new ButterknifeClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityOrderToPay target = this.target;
    // A second call to unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOriginalCostTextView = null;
    target.mPracticalMoneyTextView = null;
    target.payListListView = null;
    target.mGridAlertContainer = null;
    target.mGridViewContainer = null;

    // Removing the listener drops its reference to the target, so a late click on the button no
    // longer reaches the activity.
    subPayBtnView.setOnClickListener(null);
    subPayBtnView = null;
  }
}
