/*
 * Butter Knife binding for DialogInputPaymentPwd. The constructor finds every view by id under
 * source and casts it into the dialog's fields. It attaches click listeners to the two buttons,
 * the four option rows and their four radio buttons. The listeners are PaymentPwdClickListener1 to
 * 5, each built with this binding and the dialog. The ten clickable views are also kept in this
 * object, because unbind must detach their listeners after nulling the dialog's fields.
 */
package com.brivevex.tutu.wigdet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.wigdet.payment.GridPasswordView;

/**
 * Binds the views of DialogInputPaymentPwd. Clicks on both buttons and on every balance option
 * (radio button or its row) go to its onClickByButterknife. unbind reverses this.
 */
public class DialogInputPaymentPwd_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private DialogInputPaymentPwd target;

  /**
   * Each of these View fields holds one clicked view only so that unbind can remove its listener.
   */
  private View btnPositiveView;

  private View btnNegativeView;

  private View profitRadioButtonView;

  private View returnRadioButtonView;

  private View returnContainerView;

  private View profitContainerView;

  private View refundRadioButtonView;

  private View refundContainerView;

  private View conRetContainerView;

  private View conRetRadioButtonView;

  @UiThread
  public DialogInputPaymentPwd_ViewBinding(DialogInputPaymentPwd target) {
    // Binds against the dialog window's decor view, which must already contain the dialog's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogInputPaymentPwd_ViewBinding(DialogInputPaymentPwd target, View source) {
    this.target = target;

    View view;
    // A required id missing from source makes binding fail at once, with this description naming
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.btnPositive, "field 'btnPositive' and method 'onClickByButterknife'");
    target.btnPositive = Utils.castView(view, R.id.btnPositive, "field 'btnPositive'", Button.class);
    btnPositiveView = view;
    // The positive and the negative button each get their own listener class.
    view.setOnClickListener(new PaymentPwdClickListener1(this, target));
    view = Utils.findRequiredView(source, R.id.btnNegative, "field 'btnNegative' and method 'onClickByButterknife'");
    target.btnNegative = Utils.castView(view, R.id.btnNegative, "field 'btnNegative'", Button.class);
    btnNegativeView = view;
    view.setOnClickListener(new PaymentPwdClickListener2(this, target));
    // The image and the four amount text views are bound as fields only, with no click handling.
    target.inputPaymentPwdImage = Utils.findRequiredViewAsType(source, R.id.dialog_input_payment_pwd_image, "field 'inputPaymentPwdImage'", ImageView.class);
    target.returnMoneyTextView = Utils.findRequiredViewAsType(source, R.id.returnMoneyTextView, "field 'returnMoneyTextView'", TextView.class);
    target.profitMoneyTextView = Utils.findRequiredViewAsType(source, R.id.profitMoneyTextView, "field 'profitMoneyTextView'", TextView.class);
    target.refundMoneyTextView = Utils.findRequiredViewAsType(source, R.id.refundMoneyTextView, "field 'refundMoneyTextView'", TextView.class);
    target.conRetMoneyTextView = Utils.findRequiredViewAsType(source, R.id.conRetMoneyTextView, "field 'conRetMoneyTextView'", TextView.class);
    // An option row and its radio button share a listener (refund and share-points share one
    // too); all listeners forward to onClickByButterknife, which tells the views apart by id.
    view = Utils.findRequiredView(source, R.id.returnContainer, "field 'returnContainer' and method 'onClickByButterknife'");
    // castView checks the type, so changing this row in the layout to anything but a
    // RelativeLayout makes binding fail.
    target.returnContainer = Utils.castView(view, R.id.returnContainer, "field 'returnContainer'", RelativeLayout.class);
    returnContainerView = view;
    // PaymentPwdClickListener3 serves the return pair and PaymentPwdClickListener4 serves the
    // profit pair.
    view.setOnClickListener(new PaymentPwdClickListener3(this, target));
    view = Utils.findRequiredView(source, R.id.profitContainer, "field 'profitContainer' and method 'onClickByButterknife'");
    target.profitContainer = Utils.castView(view, R.id.profitContainer, "field 'profitContainer'", RelativeLayout.class);
    profitContainerView = view;
    view.setOnClickListener(new PaymentPwdClickListener4(this, target));
    view = Utils.findRequiredView(source, R.id.refundContainer, "field 'refundContainer' and method 'onClickByButterknife'");
    target.refundContainer = Utils.castView(view, R.id.refundContainer, "field 'refundContainer'", RelativeLayout.class);
    refundContainerView = view;
    view.setOnClickListener(new PaymentPwdClickListener5(this, target));
    view = Utils.findRequiredView(source, R.id.conRetContainer, "field 'conRetContainer' and method 'onClickByButterknife'");
    target.conRetContainer = Utils.castView(view, R.id.conRetContainer, "field 'conRetContainer'", RelativeLayout.class);
    conRetContainerView = view;
    // Every view gets a new listener instance, even where the class repeats, so no listener object
    // is shared between views.
    view.setOnClickListener(new PaymentPwdClickListener5(this, target));
    view = Utils.findRequiredView(source, R.id.returnRadioButton, "field 'returnRadioButton' and method 'onClickByButterknife'");
    target.returnRadioButton = Utils.castView(view, R.id.returnRadioButton, "field 'returnRadioButton'", RadioButton.class);
    returnRadioButtonView = view;
    view.setOnClickListener(new PaymentPwdClickListener3(this, target));
    view = Utils.findRequiredView(source, R.id.profitRadioButton, "field 'profitRadioButton' and method 'onClickByButterknife'");
    target.profitRadioButton = Utils.castView(view, R.id.profitRadioButton, "field 'profitRadioButton'", RadioButton.class);
    profitRadioButtonView = view;
    view.setOnClickListener(new PaymentPwdClickListener4(this, target));
    view = Utils.findRequiredView(source, R.id.refundRadioButton, "field 'refundRadioButton' and method 'onClickByButterknife'");
    target.refundRadioButton = Utils.castView(view, R.id.refundRadioButton, "field 'refundRadioButton'", RadioButton.class);
    refundRadioButtonView = view;
    view.setOnClickListener(new PaymentPwdClickListener5(this, target));
    view = Utils.findRequiredView(source, R.id.conRetRadioButton, "field 'conRetRadioButton' and method 'onClickByButterknife'");
    target.conRetRadioButton = Utils.castView(view, R.id.conRetRadioButton, "field 'conRetRadioButton'", RadioButton.class);
    conRetRadioButtonView = view;
    view.setOnClickListener(new PaymentPwdClickListener5(this, target));
    // The profit alert container, the password view and the price text are bound without
    // listeners.
    target.profitAlertContainer = Utils.findRequiredViewAsType(source, R.id.profitAlertContainer, "field 'profitAlertContainer'", LinearLayout.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", GridPasswordView.class);
    target.payPriceTextView = Utils.findRequiredViewAsType(source, R.id.payPriceTextView, "field 'payPriceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogInputPaymentPwd target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog holds no view references, and any later use of these fields sees null.
    target.btnPositive = null;
    target.btnNegative = null;
    target.inputPaymentPwdImage = null;
    target.returnMoneyTextView = null;
    target.profitMoneyTextView = null;
    target.refundMoneyTextView = null;
    target.conRetMoneyTextView = null;
    target.returnContainer = null;
    target.profitContainer = null;
    target.refundContainer = null;
    target.conRetContainer = null;
    target.returnRadioButton = null;
    target.profitRadioButton = null;
    target.refundRadioButton = null;
    target.conRetRadioButton = null;
    target.profitAlertContainer = null;
    target.mPasswordView = null;
    target.payPriceTextView = null;

    // Listeners are detached from all ten kept views in the order they were bound, so later clicks
    // no longer reach the dialog.
    btnPositiveView.setOnClickListener(null);
    btnPositiveView = null;
    btnNegativeView.setOnClickListener(null);
    btnNegativeView = null;
    returnContainerView.setOnClickListener(null);
    returnContainerView = null;
    profitContainerView.setOnClickListener(null);
    profitContainerView = null;
    refundContainerView.setOnClickListener(null);
    refundContainerView = null;
    conRetContainerView.setOnClickListener(null);
    conRetContainerView = null;
    returnRadioButtonView.setOnClickListener(null);
    returnRadioButtonView = null;
    profitRadioButtonView.setOnClickListener(null);
    profitRadioButtonView = null;
    refundRadioButtonView.setOnClickListener(null);
    refundRadioButtonView = null;
    conRetRadioButtonView.setOnClickListener(null);
    conRetRadioButtonView = null;
  }
}
