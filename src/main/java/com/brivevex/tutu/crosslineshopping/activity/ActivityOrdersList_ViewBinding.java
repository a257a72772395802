/*
 * Fills the four view fields of ActivityOrdersList through type-checked id lookups and nulls them
 * in unbind. No listeners are attached. By default the lookups search the window's decor view.
 * unbind throws if it is called after the bindings have already been cleared.
 */
package com.brivevex.tutu.crosslineshopping.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;

public class ActivityOrdersList_ViewBinding implements Unbinder {
  private ActivityOrdersList target;

  @UiThread
  public ActivityOrdersList_ViewBinding(ActivityOrdersList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityOrdersList_ViewBinding(ActivityOrdersList target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view found is not of the given
    // class.
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityOrdersList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a repeated unbind hits the check above instead of clearing the
    // fields again.
    this.target = null;

    target.rl_container = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.progressBar = null;
  }
}
