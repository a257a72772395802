/*
 * Binds MainTopView's annotated fields to views found by id under a source view, and clears them
 * again in unbind. The one-argument constructor uses the target as its own source, which fits
 * MainTopView because it inflates its layout into itself. Every lookup is required: a missing id
 * or a wrong view type fails at bind time, with the quoted field name in the error. layoutManager
 * is not among the bound fields.
 */
package com.brivevex.tutu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.ui.customeview.viewflow.ImageCycleView;
import com.brivevex.tutu.wigdet.AutoSizeGridView;

public class MainTopView_ViewBinding implements Unbinder {
  private MainTopView target;

  @UiThread
  public MainTopView_ViewBinding(MainTopView target) {
    this(target, target);
  }

  @UiThread
  public MainTopView_ViewBinding(MainTopView target, View source) {
    this.target = target;

    target.viewFlowView = Utils.findRequiredViewAsType(source, R.id.viewFlowView, "field 'viewFlowView'", ImageCycleView.class);
    target.rviewTuijian = Utils.findRequiredViewAsType(source, R.id.rview_tuijian, "field 'rviewTuijian'", RecyclerView.class);
    target.categoryGridView = Utils.findRequiredViewAsType(source, R.id.categoryGridView, "field 'categoryGridView'", AutoSizeGridView.class);
    target.cuxiaoContainer = Utils.findRequiredViewAsType(source, R.id.cuxiaoContainer, "field 'cuxiaoContainer'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.txt_shop_title = Utils.findRequiredViewAsType(source, R.id.txt_shop_title, "field 'txt_shop_title'", TextView.class);
    target.ll_show_title = Utils.findRequiredViewAsType(source, R.id.ll_show_title, "field 'll_show_title'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTopView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call hits the guard above and
    // throws.
    this.target = null;

    target.viewFlowView = null;
    target.rviewTuijian = null;
    target.categoryGridView = null;
    target.cuxiaoContainer = null;
    target.viewpager = null;
    target.txt_shop_title = null;
    target.ll_show_title = null;
  }
}
