/*
 * Looks up fourteen views of the shopping-cart layout by id and assigns each to the matching field
 * of FragmentShoppingCart, then sets all of them to null in unbind. Every lookup goes through
 * findRequiredViewAsType, which throws when the id is missing from the inflated layout or the view
 * is not of the expected class. A layout edit that drops or changes the type of one of these views
 * therefore fails as soon as binding runs, not later when the field is used.
 */
package com.brivevex.tutu.crosslineshopping.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.ui.autoSlideView.AutoSlideView;

public class FragmentShoppingCart_ViewBinding implements Unbinder {
  private FragmentShoppingCart target;

  @UiThread
  public FragmentShoppingCart_ViewBinding(FragmentShoppingCart target, View source) {
    // The fragment is kept only so unbind can reach it; the first unbind clears the reference.
    this.target = target;

    // The two RecyclerViews come from different ids, list_product and list_exp_product; since both
    // have the same type, swapping the ids would go unnoticed at bind time.
    target.mProductList = Utils.findRequiredViewAsType(source, R.id.list_product, "field 'mProductList'", RecyclerView.class);
    target.mExpProductList = Utils.findRequiredViewAsType(source, R.id.list_exp_product, "field 'mExpProductList'", RecyclerView.class);
    // Containers are bound with their exact classes (RelativeLayout, LinearLayout, FrameLayout),
    // so changing a container's type in XML needs the matching field type changed here too.
    target.mTableHeaderLayout = Utils.findRequiredViewAsType(source, R.id.layout_table_head, "field 'mTableHeaderLayout'", RelativeLayout.class);
    target.mCartEmptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_cart_empty, "field 'mCartEmptyLayout'", LinearLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mBottomLayout'", RelativeLayout.class);
    target.mPurchaseLayout = Utils.findRequiredViewAsType(source, R.id.layout_purchase_again, "field 'mPurchaseLayout'", FrameLayout.class);
    // check_all and check_all_ are two separate CheckBoxes; the trailing underscore is part of
    // both the id and the field name.
    target.mSelectAllCheck = Utils.findRequiredViewAsType(source, R.id.check_all, "field 'mSelectAllCheck'", CheckBox.class);
    target.mSelectAllCheck_ = Utils.findRequiredViewAsType(source, R.id.check_all_, "field 'mSelectAllCheck_'", CheckBox.class);
    target.txtEdit = Utils.findRequiredViewAsType(source, R.id.txt_edit, "field 'txtEdit'", TextView.class);
    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txtNumber'", TextView.class);
    target.txtPurchase = Utils.findRequiredViewAsType(source, R.id.txt_purchase_again, "field 'txtPurchase'", TextView.class);
    target.settleAccountButton = Utils.findRequiredViewAsType(source, R.id.button_settle_acc, "field 'settleAccountButton'", Button.class);
    target.purchaseButton = Utils.findRequiredViewAsType(source, R.id.button_purchase, "field 'purchaseButton'", Button.class);
    // AutoSlideView is a project view class, so this lookup also checks that the layout inflates
    // that class or a subclass of it.
    target.autoSlideView = Utils.findRequiredViewAsType(source, R.id.autoSlideView, "field 'autoSlideView'", AutoSlideView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentShoppingCart target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fourteen fields are set back to null in the same order in which they were bound.
    target.mProductList = null;
    target.mExpProductList = null;
    target.mTableHeaderLayout = null;
    target.mCartEmptyLayout = null;
    target.mBottomLayout = null;
    target.mPurchaseLayout = null;
    target.mSelectAllCheck = null;
    target.mSelectAllCheck_ = null;
    target.txtEdit = null;
    target.txtNumber = null;
    target.txtPurchase = null;
    target.settleAccountButton = null;
    target.purchaseButton = null;
    target.autoSlideView = null;
  }
}
