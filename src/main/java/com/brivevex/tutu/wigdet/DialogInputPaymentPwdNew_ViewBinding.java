/*
 * Butter Knife binding for DialogInputPaymentPwdNew. The constructor looks up each view by id
 * under source, stores it in the dialog's fields and wires the confirm button and the close image
 * to onClickByButterknife. It keeps those two views so that unbind can detach their listeners.
 * unbind nulls every bound field and may run only once.
 */
package com.brivevex.tutu.wigdet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.wigdet.payment.GridPasswordView;

/**
 * Binds the views of DialogInputPaymentPwdNew. Clicks on the confirm button and on the close image
 * go to its onClickByButterknife. unbind reverses this.
 */
public class DialogInputPaymentPwdNew_ViewBinding implements Unbinder {
  private DialogInputPaymentPwdNew target;

  private View btnPositiveView;

  private View inputPaymentPwdImageView;

  @UiThread
  public DialogInputPaymentPwdNew_ViewBinding(DialogInputPaymentPwdNew target) {
    // Uses the dialog window's decor view as the search root, so it must already hold the dialog's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogInputPaymentPwdNew_ViewBinding(final DialogInputPaymentPwdNew target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once when the id is absent, using this description in the error.
    view = Utils.findRequiredView(source, R.id.btnPositive, "field 'btnPositive' and method 'onClickByButterknife'");
    target.btnPositive = Utils.castView(view, R.id.btnPositive, "field 'btnPositive'", Button.class);
    btnPositiveView = view;
    // Butter Knife's debouncing listener drops repeat clicks until the main thread re-enables it,
    // so a quick double tap reaches onClickByButterknife only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButterknife(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_input_payment_pwd_image, "field 'inputPaymentPwdImage' and method 'onClickByButterknife'");
    target.inputPaymentPwdImage = Utils.castView(view, R.id.dialog_input_payment_pwd_image, "field 'inputPaymentPwdImage'", ImageView.class);
    inputPaymentPwdImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButterknife(p0);
      }
    });
    // These three views are bound as fields only, with no click handling.
    target.lvPayMethods = Utils.findRequiredViewAsType(source, R.id.lv_pay_methods, "field 'lvPayMethods'", ListView.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", GridPasswordView.class);
    target.payPriceTextView = Utils.findRequiredViewAsType(source, R.id.payPriceTextView, "field 'payPriceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogInputPaymentPwdNew target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPositive = null;
    target.inputPaymentPwdImage = null;
    target.lvPayMethods = null;
    target.mPasswordView = null;
    target.payPriceTextView = null;

    // Listeners are removed from the kept views so later clicks no longer reach the dialog.
    btnPositiveView.setOnClickListener(null);
    btnPositiveView = null;
    inputPaymentPwdImageView.setOnClickListener(null);
    inputPaymentPwdImageView = null;
  }
}
