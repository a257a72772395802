/*
 * Binds FragmentHtGoodDetail's views. The constructor finds the web view and three tap targets
 * inside the source view, stores the web view on the fragment, and gives each target its own click
 * listener. The three view fields keep those targets so that unbind() can later remove their
 * listeners and clear the fragment's reference. Each instance is meant to be unbound once, after
 * construction.
 */
package com.brivevex.tutu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.ui.customeview.PowerWebView;

public class FragmentHtGoodDetail_ViewBinding implements Unbinder {
  private FragmentHtGoodDetail target;

  private View view2131691000;

  private View view2131691001;

  private View view2131691002;

  @UiThread
  public FragmentHtGoodDetail_ViewBinding(FragmentHtGoodDetail target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups fail with the quoted description when the id is absent from
    // source, so a layout without any of these four views cannot bind.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", PowerWebView.class);
    view = Utils.findRequiredView(source, R.id.txt_cart, "method 'onClickByButterknife'");
    view2131691000 = view;
    view.setOnClickListener(new HtGoodDetailClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.txt_add_to_cart, "method 'onClickByButterknife'");
    view2131691001 = view;
    view.setOnClickListener(new GoodDetailButterknifeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.txt_purchase_imm, "method 'onClickByButterknife'");
    view2131691002 = view;
    view.setOnClickListener(new GoodDetailClickDelegate(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHtGoodDetail target = this.target;
    // A second call finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    // Clearing each listener drops the link from the views to listeners that hold this binding and
    // the fragment.
    view2131691000.setOnClickListener(null);
    view2131691000 = null;
    view2131691001.setOnClickListener(null);
    view2131691001 = null;
    view2131691002.setOnClickListener(null);
    view2131691002 = null;
  }
}
