/*
 * Connects FragmentPaymentMode to its layout. It assigns three container views, two amount
 * TextViews and the payment RecyclerView into the fragment, and routes clicks on two buttons
 * through listener objects that receive this binding and the fragment. unbind clears every field
 * and both listeners; because the target is nulled first, a second call throws
 * IllegalStateException. Each lookup uses Utils.findRequiredView or findRequiredViewAsType, which
 * fail while binding if an id is missing or a view has the wrong type, so the layout must contain
 * all eight views.
 */
package com.brivevex.tutu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;

public class FragmentPaymentMode_ViewBinding implements Unbinder {
  private FragmentPaymentMode target;

  private View subPayBtnView;

  private View payOkBtnView;

  @UiThread
  public FragmentPaymentMode_ViewBinding(final FragmentPaymentMode target, View source) {
    this.target = target;

    View view;
    // The containers are bound as plain Views because the fragment only needs them as Views.
    target.mGridAlertContainer = Utils.findRequiredView(source, R.id.couponGridAlertContainer, "field 'mGridAlertContainer'");
    target.mGridViewContainer = Utils.findRequiredView(source, R.id.couponGridViewContainer, "field 'mGridViewContainer'");
    target.mSubsidyRuleContainer = Utils.findRequiredView(source, R.id.subsidyRuleContainer, "field 'mSubsidyRuleContainer'");
    target.mOriginalCostTextView = Utils.findRequiredViewAsType(source, R.id.originalCostTextView, "field 'mOriginalCostTextView'", TextView.class);
    target.mPracticalMoneyTextView = Utils.findRequiredViewAsType(source, R.id.practicalMoneyTextView, "field 'mPracticalMoneyTextView'", TextView.class);
    target.payRecyclerView = Utils.findRequiredViewAsType(source, R.id.payRecyclerView, "field 'payRecyclerView'", RecyclerView.class);
    // Both buttons are described as bound to onClickByButterknife, but each gets its own listener
    // class, so their click handling can differ.
    view = Utils.findRequiredView(source, R.id.subPayBtn, "method 'onClickByButterknife'");
    subPayBtnView = view;
    view.setOnClickListener(new PaymentModeButterknifeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_pay_ok, "method 'onClickByButterknife'");
    payOkBtnView = view;
    // The view references are kept only so that unbind can remove these listeners.
    view.setOnClickListener(new PaymentModeDebouncedClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPaymentMode target = this.target;
    // Nulling the target before clearing makes unbind usable only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridAlertContainer = null;
    target.mGridViewContainer = null;
    target.mSubsidyRuleContainer = null;
    target.mOriginalCostTextView = null;
    target.mPracticalMoneyTextView = null;
    target.payRecyclerView = null;

    // Removing the listeners releases the fragment that they hold.
    subPayBtnView.setOnClickListener(null);
    subPayBtnView = null;
    payOkBtnView.setOnClickListener(null);
    payOkBtnView = null;
  }
}
