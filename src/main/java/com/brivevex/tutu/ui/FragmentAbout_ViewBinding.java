/*
 * Binds FragmentAbout's version text view to the view with id txt_version_name inside a given
 * source view, and unbind clears it. Each binding can unbind only once.
 */
package com.brivevex.tutu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;

public class FragmentAbout_ViewBinding implements Unbinder {
  private FragmentAbout target;

  @UiThread
  public FragmentAbout_ViewBinding(FragmentAbout target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view is not a
    // TextView.
    target.txtVersionName = Utils.findRequiredViewAsType(source, R.id.txt_version_name, "field 'txtVersionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAbout target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtVersionName = null;
  }
}
