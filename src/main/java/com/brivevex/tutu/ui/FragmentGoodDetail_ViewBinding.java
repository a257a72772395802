/*
 * A ButterKnife-style binding for FragmentGoodDetail. The constructor fills mWebView and gives
 * each of the three buttons its own click listener, keeping the buttons so unbind can detach them.
 * Call unbind once, on the UI thread: it clears target, so a second call throws
 * IllegalStateException.
 */
package com.brivevex.tutu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.ui.customeview.PowerWebView;

public class FragmentGoodDetail_ViewBinding implements Unbinder {
  private FragmentGoodDetail target;

  /**
   * These three button views are kept only so unbind can remove their listeners.
   */
  private View view2131691010;

  private View view2131691011;

  private View view2131691012;

  @UiThread
  public FragmentGoodDetail_ViewBinding(FragmentGoodDetail target, View source) {
    this.target = target;

    View view;
    // Throws when the layout has no view with this id or the view is not a PowerWebView, so the
    // web view must be in the layout.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", PowerWebView.class);
    view = Utils.findRequiredView(source, R.id.txt_cart, "method 'onClickByButterknife'");
    view2131691010 = view;
    view.setOnClickListener(new GoodDetailBindingClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.txt_add_to_cart, "method 'onClickByButterknife'");
    view2131691011 = view;
    view.setOnClickListener(new GoodDetailClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.txt_purchase_imm, "method 'onClickByButterknife'");
    view2131691012 = view;
    view.setOnClickListener(new GoodDetailUnbindClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGoodDetail target = this.target;
    // target also serves as the "still bound" flag, and clearing it first makes any later call
    // fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    view2131691010.setOnClickListener(null);
    view2131691010 = null;
    view2131691011.setOnClickListener(null);
    view2131691011 = null;
    view2131691012.setOnClickListener(null);
    view2131691012 = null;
  }
}
