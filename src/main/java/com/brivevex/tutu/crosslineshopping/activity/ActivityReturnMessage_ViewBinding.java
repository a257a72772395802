/*
 * Binds ActivityReturnMessage's container RelativeLayout from a source view, which defaults to the
 * window's decor view. unbind clears that field and throws if the bindings were already cleared.
 */
package com.brivevex.tutu.crosslineshopping.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;

public class ActivityReturnMessage_ViewBinding implements Unbinder {
  private ActivityReturnMessage target;

  @UiThread
  public ActivityReturnMessage_ViewBinding(ActivityReturnMessage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityReturnMessage_ViewBinding(ActivityReturnMessage target, View source) {
    this.target = target;

    // Fails if R.id.container is absent from source or is not a RelativeLayout.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityReturnMessage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail at the check above.
    this.target = null;

    target.container = null;
  }
}
