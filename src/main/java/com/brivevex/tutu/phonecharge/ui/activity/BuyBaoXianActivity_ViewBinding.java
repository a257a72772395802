/*
 * Looks up the two required views under a root view and stores them into BuyBaoXianActivity's
 * fields. unbind clears those fields again, and a second unbind throws.
 */
package com.brivevex.tutu.phonecharge.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.wigdet.TitleView;

public class BuyBaoXianActivity_ViewBinding implements Unbinder {
  private BuyBaoXianActivity activity;

  @UiThread
  public BuyBaoXianActivity_ViewBinding(BuyBaoXianActivity activity) {
    // The decor view is used as the root, so this constructor only finds the views once the
    // activity's content view has been set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public BuyBaoXianActivity_ViewBinding(BuyBaoXianActivity target, View source) {
    this.activity = target;

    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", TitleView.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyBaoXianActivity target = this.activity;
    // The activity reference is cleared before the fields, so any later unbind fails here instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.titleview = null;
    target.ll_container = null;
  }
}
