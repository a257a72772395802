/*
 * Attaches the fragment's layout views to its fields: the constructor looks up eight views by id
 * in the source view and stores them on the target, and unbind later nulls the same fields.
 * Utils.findRequiredViewAsType fails with an error naming the field when a view is missing or has
 * the wrong type. Binding must happen before the fragment touches these fields, and unbind may run
 * only once per binding.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;

public class FragmentMakeOrder_ViewBinding implements Unbinder {
  private FragmentMakeOrder target;

  @UiThread
  public FragmentMakeOrder_ViewBinding(FragmentMakeOrder target, View source) {
    this.target = target;

    // Each lookup passes a description of the field so a failure names the missing or mistyped
    // view.
    target.mProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_product, "field 'mProductRecyclerView'", RecyclerView.class);
    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txtNumber'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.makeOrderButton = Utils.findRequiredViewAsType(source, R.id.button_make_order, "field 'makeOrderButton'", Button.class);
    target.remarkEdit = Utils.findRequiredViewAsType(source, R.id.edit_order_remarks, "field 'remarkEdit'", EditText.class);
    target.addrLayout = Utils.findRequiredViewAsType(source, R.id.layout_addr, "field 'addrLayout'", FrameLayout.class);
    target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.txt_total_amount, "field 'txtTotalAmount'", TextView.class);
    target.txt_real_amount = Utils.findRequiredViewAsType(source, R.id.txt_real_amount, "field 'txt_real_amount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMakeOrder target = this.target;
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the two lists must change together.
    target.mProductRecyclerView = null;
    target.txtNumber = null;
    target.txtAddress = null;
    target.makeOrderButton = null;
    target.remarkEdit = null;
    target.addrLayout = null;
    target.txtTotalAmount = null;
    target.txt_real_amount = null;
  }
}
