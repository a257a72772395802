/*
 * Wires the nine views of the refund-message layout into FragmentRefundMessage's package-private
 * fields by id and type, and clears them again in unbind. Each lookup throws if the id is absent
 * or the view has a different class, so the layout and the field types must stay in step.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;

public class FragmentRefundMessage_ViewBinding implements Unbinder {
  private FragmentRefundMessage target;

  @UiThread
  public FragmentRefundMessage_ViewBinding(FragmentRefundMessage target, View source) {
    this.target = target;

    // These four TextViews show the order number and shop details that fillRefundInfo writes after
    // the lookup.
    target.txtOrderNo = Utils.findRequiredViewAsType(source, R.id.txt_order_no, "field 'txtOrderNo'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    // The three EditTexts hold the express name, the express number and the yyyy/MM/dd date that
    // are read on submit.
    target.expNameEdit = Utils.findRequiredViewAsType(source, R.id.edit_exp_name, "field 'expNameEdit'", EditText.class);
    target.expNumberEdit = Utils.findRequiredViewAsType(source, R.id.edit_exp_number, "field 'expNumberEdit'", EditText.class);
    target.deliverTimeEdit = Utils.findRequiredViewAsType(source, R.id.edit_deliver_time, "field 'deliverTimeEdit'", EditText.class);
    // Both buttons get the fragment as click listener in onActivityCreated, so they must be bound
    // before then.
    target.refundButton = Utils.findRequiredViewAsType(source, R.id.button_refund, "field 'refundButton'", Button.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'cancelButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRefundMessage target = this.target;
    // unbind works once: the target reference is cleared first, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views; the fragment must not touch them after unbind.
    target.txtOrderNo = null;
    target.txtAddress = null;
    target.txtName = null;
    target.txtPhone = null;
    target.expNameEdit = null;
    target.expNumberEdit = null;
    target.deliverTimeEdit = null;
    target.refundButton = null;
    target.cancelButton = null;
  }
}
