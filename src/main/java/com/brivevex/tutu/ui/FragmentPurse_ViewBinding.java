/*
 * Binds the views of a `FragmentPurse` layout to that fragment's fields and attaches click
 * listeners to ten of them. The constructor looks up each required id under the given root view
 * and assigns it to the target. For clickable views it also keeps its own reference and installs a
 * listener built from this binding and the target. `unbind` must be called at most once after
 * construction: it clears every target field, then detaches the stored listeners, so neither the
 * views nor the listeners keep the fragment reachable.
 */
package com.brivevex.tutu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;

public class FragmentPurse_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; `unbind` sets this to null, which is what marks the
   * binding as already cleared.
   */
  private FragmentPurse target;

  /**
   * The views below are kept separately from the target's fields because `unbind` nulls those
   * fields first and still needs these references afterwards to remove the click listeners.
   */
  private View goldCoinContainerView;

  private View faqContainerView;

  private View checkingDetailView;

  private View withdrawDetailView;

  private View withdrawView;

  private View shareDetailView;

  private View refundDetailView;

  private View backDetailView;

  private View payPwdManagerView;

  private View bankCardManagerView;

  /**
   * Must run on the UI thread. Every lookup is required, so a layout that lacks any of these ids
   * stops construction with an error whose text names the field, and the target is left partly
   * filled.
   */
  @UiThread
  public FragmentPurse_ViewBinding(final FragmentPurse target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are looked up and cast in one step; a view of a different
    // class than the one given fails the cast instead of being assigned.
    target.llTopContainer = Utils.findRequiredViewAsType(source, R.id.llTopContainer, "field 'llTopContainer'", LinearLayout.class);
    target.llCenterContainer = Utils.findRequiredViewAsType(source, R.id.llCenterContainer, "field 'llCenterContainer'", LinearLayout.class);
    // Clickable views take two steps: the raw view is found first, then cast for the typed field.
    // The untyped reference is kept in `goldCoinContainerView` and receives the listener. The same
    // find, cast, store and listen pattern repeats for every clickable view below.
    view = Utils.findRequiredView(source, R.id.rlGoldCoinContainer, "field 'rlGoldCoinContainer' and method 'onClickByButterKnife'");
    target.rlGoldCoinContainer = Utils.castView(view, R.id.rlGoldCoinContainer, "field 'rlGoldCoinContainer'", RelativeLayout.class);
    goldCoinContainerView = view;
    view.setOnClickListener(new PurseButterClick1(this,target));
    target.llBottomManagerContainer = Utils.findRequiredViewAsType(source, R.id.llBottomManagerContainer, "field 'llBottomManagerContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llBottomFAQContainer, "field 'llBottomFAQContainer' and method 'onClickByButterKnife'");
    target.llBottomFAQContainer = Utils.castView(view, R.id.llBottomFAQContainer, "field 'llBottomFAQContainer'", LinearLayout.class);
    faqContainerView = view;
    view.setOnClickListener(new PurseButterClick3(this,target));
    target.llVerticalLineContainer = Utils.findRequiredViewAsType(source, R.id.llVerticalLineContainer, "field 'llVerticalLineContainer'", LinearLayout.class);
    target.rlMiddleGapContainer = Utils.findRequiredViewAsType(source, R.id.rlMiddleGapContainer, "field 'rlMiddleGapContainer'", RelativeLayout.class);
    target.totalBalanceTextView = Utils.findRequiredViewAsType(source, R.id.totalBalanceTextView, "field 'totalBalanceTextView'", TextView.class);
    target.checkingMoneyTextView = Utils.findRequiredViewAsType(source, R.id.checkingMoneyTextView, "field 'checkingMoneyTextView'", TextView.class);
    target.canWithdrawTextView = Utils.findRequiredViewAsType(source, R.id.canWithdrawTextView, "field 'canWithdrawTextView'", TextView.class);
    target.shareMoneyTextView = Utils.findRequiredViewAsType(source, R.id.shareMoneyTextView, "field 'shareMoneyTextView'", TextView.class);
    target.refundMoneyTextView = Utils.findRequiredViewAsType(source, R.id.refundMoneyTextView, "field 'refundMoneyTextView'", TextView.class);
    target.backMoneyTextView = Utils.findRequiredViewAsType(source, R.id.backMoneyTextView, "field 'backMoneyTextView'", TextView.class);
    target.glodCoinTextView = Utils.findRequiredViewAsType(source, R.id.glodCoinTextView, "field 'glodCoinTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCheckingDetail, "field 'btnCheckingDetail' and method 'onClickByButterKnife'");
    target.btnCheckingDetail = Utils.castView(view, R.id.btnCheckingDetail, "field 'btnCheckingDetail'", Button.class);
    checkingDetailView = view;
    view.setOnClickListener(new PurseButterClick4(this,target));
    view = Utils.findRequiredView(source, R.id.btnWithdrawDetail, "field 'btnWithdrawDetail' and method 'onClickByButterKnife'");
    target.btnWithdrawDetail = Utils.castView(view, R.id.btnWithdrawDetail, "field 'btnWithdrawDetail'", Button.class);
    withdrawDetailView = view;
    view.setOnClickListener(new PurseButterClick5(this,target));
    view = Utils.findRequiredView(source, R.id.btnWithdraw, "field 'btnWithdraw' and method 'onClickByButterKnife'");
    target.btnWithdraw = Utils.castView(view, R.id.btnWithdraw, "field 'btnWithdraw'", Button.class);
    withdrawView = view;
    view.setOnClickListener(new PurseButterClick6(this,target));
    view = Utils.findRequiredView(source, R.id.btnShareDetail, "field 'btnShareDetail' and method 'onClickByButterKnife'");
    target.btnShareDetail = Utils.castView(view, R.id.btnShareDetail, "field 'btnShareDetail'", Button.class);
    shareDetailView = view;
    view.setOnClickListener(new PurseButterClick7(this,target));
    view = Utils.findRequiredView(source, R.id.btnRefundDetail, "field 'btnRefundDetail' and method 'onClickByButterKnife'");
    target.btnRefundDetail = Utils.castView(view, R.id.btnRefundDetail, "field 'btnRefundDetail'", Button.class);
    refundDetailView = view;
    view.setOnClickListener(new PurseButterClick8(this,target));
    view = Utils.findRequiredView(source, R.id.btnBackDetail, "field 'btnBackDetail' and method 'onClickByButterKnife'");
    target.btnBackDetail = Utils.castView(view, R.id.btnBackDetail, "field 'btnBackDetail'", Button.class);
    backDetailView = view;
    // This view gets a `PurseClickListener` rather than one of the numbered `PurseButterClick`
    // classes, but it is built the same way, with the binding and the target.
    view.setOnClickListener(new PurseClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.btnPayPwdManager, "field 'btnPayPwdManager' and method 'onClickByButterKnife'");
    target.btnPayPwdManager = Utils.castView(view, R.id.btnPayPwdManager, "field 'btnPayPwdManager'", Button.class);
    payPwdManagerView = view;
    view.setOnClickListener(new PurseClickListener2(this,target));
    view = Utils.findRequiredView(source, R.id.btnBankCardManager, "field 'btnBankCardManager' and method 'onClickByButterKnife'");
    target.btnBankCardManager = Utils.castView(view, R.id.btnBankCardManager, "field 'btnBankCardManager'", Button.class);
    bankCardManagerView = view;
    // The bank card button uses `PurseButterClick2`, so listener numbers do not follow the order
    // in which views are bound.
    view.setOnClickListener(new PurseButterClick2(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPurse target = this.target;
    // The target is read into a local and the field is nulled before any clearing. A second call
    // therefore finds null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field set by the constructor is nulled, so the fragment drops its references to
    // the view tree.
    target.llTopContainer = null;
    target.llCenterContainer = null;
    target.rlGoldCoinContainer = null;
    target.llBottomManagerContainer = null;
    target.llBottomFAQContainer = null;
    target.llVerticalLineContainer = null;
    target.rlMiddleGapContainer = null;
    target.totalBalanceTextView = null;
    target.checkingMoneyTextView = null;
    target.canWithdrawTextView = null;
    target.shareMoneyTextView = null;
    target.refundMoneyTextView = null;
    target.backMoneyTextView = null;
    target.glodCoinTextView = null;
    target.btnCheckingDetail = null;
    target.btnWithdrawDetail = null;
    target.btnWithdraw = null;
    target.btnShareDetail = null;
    target.btnRefundDetail = null;
    target.btnBackDetail = null;
    target.btnPayPwdManager = null;
    target.btnBankCardManager = null;

    // Each listener was constructed with the target, so it is removed from its view before the
    // reference is dropped. Otherwise a view that outlives this binding would still keep the
    // fragment reachable.
    goldCoinContainerView.setOnClickListener(null);
    goldCoinContainerView = null;
    faqContainerView.setOnClickListener(null);
    faqContainerView = null;
    checkingDetailView.setOnClickListener(null);
    checkingDetailView = null;
    withdrawDetailView.setOnClickListener(null);
    withdrawDetailView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    shareDetailView.setOnClickListener(null);
    shareDetailView = null;
    refundDetailView.setOnClickListener(null);
    refundDetailView = null;
    backDetailView.setOnClickListener(null);
    backDetailView = null;
    payPwdManagerView.setOnClickListener(null);
    payPwdManagerView = null;
    bankCardManagerView.setOnClickListener(null);
    bankCardManagerView = null;
  }
}
