/*
 * Connects FragmentPurse2 to its layout through ButterKnife. The constructor looks up eight views
 * into the fragment's fields and gives eight views a debounced click listener. Each listener calls
 * onClickByButterKnife, which tells the views apart by id. The clickable views are also kept here,
 * so unbind can detach their listeners after clearing the fragment's fields. unbind may run only
 * once.
 */
package com.brivevex.tutu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;

public class FragmentPurse2_ViewBinding implements Unbinder {
  private FragmentPurse2 target;

  /**
   * Kept only so unbind can remove the listener; the same holds for each view field below.
   */
  private View viewWithdrawBtn;

  private View viewPoint;

  private View viewMili;

  private View viewBankCardBtn;

  private View viewPayPwdBtn;

  private View viewShare;

  private View viewRefMoney;

  private View viewGold;

  @UiThread
  public FragmentPurse2_ViewBinding(final FragmentPurse2 target, View source) {
    this.target = target;

    target.shareMoneyTextView = Utils.findRequiredViewAsType(source, R.id.shareMoneyTextView, "field 'shareMoneyTextView'", TextView.class);
    target.refMoneyTextView = Utils.findRequiredViewAsType(source, R.id.refMoneyTextView, "field 'refMoneyTextView'", TextView.class);
    // A view that is both a field and a click target is looked up once and then cast. A missing id
    // fails with a message naming both the field and the method, and a wrong type fails with the
    // field description.
    viewWithdrawBtn = Utils.findRequiredView(source, R.id.withdrawBtn, "field 'withdrawBtn' and method 'onClickByButterKnife'");
    target.withdrawBtn = Utils.castView(viewWithdrawBtn, R.id.withdrawBtn, "field 'withdrawBtn'", Button.class);
    // The debouncing listener drops clicks that arrive before its re-enable runs on the main
    // thread. This adds to the withdraw button's own DoubleClickUtils check.
    viewWithdrawBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickByButterKnife(v);
      }
    });
    viewPoint = Utils.findRequiredView(source, R.id.txt_point, "field 'pointTextView' and method 'onClickByButterKnife'");
    target.pointTextView = Utils.castView(viewPoint, R.id.txt_point, "field 'pointTextView'", TextView.class);
    viewPoint.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickByButterKnife(v);
      }
    });
    viewMili = Utils.findRequiredView(source, R.id.txt_mili, "field 'txt_mili' and method 'onClickByButterKnife'");
    target.txt_mili = Utils.castView(viewMili, R.id.txt_mili, "field 'txt_mili'", TextView.class);
    viewMili.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickByButterKnife(v);
      }
    });
    // txt_gold is display only; taps on the gold tile arrive through ll_glod.
    target.txt_gold = Utils.findRequiredViewAsType(source, R.id.txt_gold, "field 'txt_gold'", TextView.class);
    viewBankCardBtn = Utils.findRequiredView(source, R.id.bankCardBtn, "field 'bankCardBtn' and method 'onClickByButterKnife'");
    target.bankCardBtn = Utils.castView(viewBankCardBtn, R.id.bankCardBtn, "field 'bankCardBtn'", TextView.class);
    viewBankCardBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickByButterKnife(v);
      }
    });
    viewPayPwdBtn = Utils.findRequiredView(source, R.id.payPwdBtn, "field 'payPwdBtn' and method 'onClickByButterKnife'");
    target.payPwdBtn = Utils.castView(viewPayPwdBtn, R.id.payPwdBtn, "field 'payPwdBtn'", Button.class);
    viewPayPwdBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickByButterKnife(v);
      }
    });
    // These three containers have no field in the fragment, only a click handler.
    viewShare = Utils.findRequiredView(source, R.id.layout_share, "method 'onClickByButterKnife'");
    viewShare.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickByButterKnife(v);
      }
    });
    viewRefMoney = Utils.findRequiredView(source, R.id.ll_refMoney, "method 'onClickByButterKnife'");
    viewRefMoney.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickByButterKnife(v);
      }
    });
    viewGold = Utils.findRequiredView(source, R.id.ll_glod, "method 'onClickByButterKnife'");
    viewGold.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickByButterKnife(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPurse2 target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shareMoneyTextView = null;
    target.refMoneyTextView = null;
    target.withdrawBtn = null;
    target.pointTextView = null;
    target.txt_mili = null;
    target.txt_gold = null;
    target.bankCardBtn = null;
    target.payPwdBtn = null;

    // Listeners are removed so that the views, which may outlive the binding, stop referencing the
    // fragment.
    viewWithdrawBtn.setOnClickListener(null);
    viewWithdrawBtn = null;
    viewPoint.setOnClickListener(null);
    viewPoint = null;
    viewMili.setOnClickListener(null);
    viewMili = null;
    viewBankCardBtn.setOnClickListener(null);
    viewBankCardBtn = null;
    viewPayPwdBtn.setOnClickListener(null);
    viewPayPwdBtn = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewRefMoney.setOnClickListener(null);
    viewRefMoney = null;
    viewGold.setOnClickListener(null);
    viewGold = null;

    this.target = null;
  }
}
