/*
 * Binds a ViewShowGoods's view fields from its layout and attaches click listeners to the cart row
 * and the go-buy button; unbind reverses this once. Views with a click method are fetched with
 * findRequiredView and cast separately. That keeps the same reference in cartView or gobuyView for
 * removing the listener later.
 */
package com.brivevex.tutu.wigdet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;

public class ViewShowGoods_ViewBinding implements Unbinder {
  private ViewShowGoods target;

  private View cartView;
  private View gobuyView;

  @UiThread
  public ViewShowGoods_ViewBinding(ViewShowGoods target) {
    // Uses the target as the search root, which compiles because ViewShowGoods is a View.
    this(target, target);
  }

  @UiThread
  public ViewShowGoods_ViewBinding(final ViewShowGoods target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing or the view is of another type.
    target.categoryGridView = Utils.findRequiredViewAsType(source, R.id.categoryGridView, "field 'categoryGridView'", AutoSizeGridView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_goods, "field 'mViewPager'", ViewPager.class);
    target.txtGoodscount = Utils.findRequiredViewAsType(source, R.id.txt_goodscount, "field 'txtGoodscount'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_cart, "field 'rlCart' and method 'onClick'");
    target.rlCart = Utils.castView(view, R.id.rl_cart, "field 'rlCart'", LinearLayout.class);
    cartView = view;
    view.setOnClickListener(new ShowGoodsClickOne(this, target));
    target.ll_cart = Utils.findRequiredViewAsType(source, R.id.ll_cart, "field 'll_cart'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_to_gobuy, "field 'btnToGobuy' and method 'onClick'");
    target.btnToGobuy = Utils.castView(view, R.id.btn_to_gobuy, "field 'btnToGobuy'", Button.class);
    gobuyView = view;
    view.setOnClickListener(new ShowGoodsClickTwo(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewShowGoods target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryGridView = null;
    target.mViewPager = null;
    target.txtGoodscount = null;
    target.txt_price = null;
    target.rlCart = null;
    target.ll_cart = null;
    target.btnToGobuy = null;

    // Listeners are removed so the views no longer reference this binding or the target.
    cartView.setOnClickListener(null);
    cartView = null;
    gobuyView.setOnClickListener(null);
    gobuyView = null;
  }
}
