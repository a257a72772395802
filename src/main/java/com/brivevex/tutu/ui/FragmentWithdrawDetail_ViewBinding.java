/*
 * Connects FragmentWithdrawDetail to its inflated layout. The constructor looks up each view by id
 * and stores it in the fragment's fields, and it routes clicks on the tax-rate row and the
 * withdraw button to onClickByButtonKnife. unbind undoes all of it. The constructor must run on
 * the UI thread before the fragment touches its views, and unbind may be called only once.
 */
package com.brivevex.tutu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;

public class FragmentWithdrawDetail_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private FragmentWithdrawDetail target;

  /**
   * Kept apart from the fragment's fields because unbind nulls those and still needs these two
   * views to remove their listeners.
   */
  private View taxRateContainerView;
  private View withDrawBtnView;

  @UiThread
  public FragmentWithdrawDetail_ViewBinding(final FragmentWithdrawDetail target, View source) {
    this.target = target;

    View view;
    // A missing id makes ButterKnife's Utils throw with the quoted description in its message, so
    // a layout without this view fails at binding time rather than later.
    view = Utils.findRequiredView(source, R.id.taxRateContainer, "field 'taxRateContainer' and method 'onClickByButtonKnife'");
    target.taxRateContainer = Utils.castView(view, R.id.taxRateContainer, "field 'taxRateContainer'", RelativeLayout.class);
    taxRateContainerView = view;
    // ButterKnife's debouncing listener keeps a fast double tap from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButtonKnife(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withDrawBtn, "field 'withDrawBtn' and method 'onClickByButtonKnife'");
    target.withDrawBtn = Utils.castView(view, R.id.withDrawBtn, "field 'withDrawBtn'", Button.class);
    withDrawBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButtonKnife(p0);
      }
    });
    // The remaining views have no listener; each is only looked up and cast to TextView.
    target.bankCardTypeTextView = Utils.findRequiredViewAsType(source, R.id.bankCardTypeTextView, "field 'bankCardTypeTextView'", TextView.class);
    target.bankCardHolderTextView = Utils.findRequiredViewAsType(source, R.id.bankCardHolderTextView, "field 'bankCardHolderTextView'", TextView.class);
    target.withdrawTypeTextView = Utils.findRequiredViewAsType(source, R.id.withdrawTypeTextView, "field 'withdrawTypeTextView'", TextView.class);
    target.realWithdrawMoneyTextView = Utils.findRequiredViewAsType(source, R.id.realWithdrawMoneyTextView, "field 'realWithdrawMoneyTextView'", TextView.class);
    target.taxRateTextView = Utils.findRequiredViewAsType(source, R.id.taxRateTextView, "field 'taxRateTextView'", TextView.class);
    target.predictToAccountMoneyTextView = Utils.findRequiredViewAsType(source, R.id.predictToAccountMoneyTextView, "field 'predictToAccountMoneyTextView'", TextView.class);
    target.predictToAccountTimeTextView = Utils.findRequiredViewAsType(source, R.id.predictToAccountTimeTextView, "field 'predictToAccountTimeTextView'", TextView.class);
    target.topTitleDayTextView = Utils.findRequiredViewAsType(source, R.id.topTitleDayTextView, "field 'topTitleDayTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentWithdrawDetail target = this.target;
    // A second call fails here instead of dereferencing views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taxRateContainer = null;
    target.withDrawBtn = null;
    target.bankCardTypeTextView = null;
    target.bankCardHolderTextView = null;
    target.withdrawTypeTextView = null;
    target.realWithdrawMoneyTextView = null;
    target.taxRateTextView = null;
    target.predictToAccountMoneyTextView = null;
    target.predictToAccountTimeTextView = null;
    target.topTitleDayTextView = null;

    // Listeners are detached so the views no longer hold references back to the fragment.
    taxRateContainerView.setOnClickListener(null);
    taxRateContainerView = null;
    withDrawBtnView.setOnClickListener(null);
    withDrawBtnView = null;
  }
}
