/*
 * Binds the icon and text views of a FragmentPurse2.MenuItemViewHolder from a given row view, and
 * clears them again on unbind. Each binding can be unbound only once, because unbind also drops
 * its target.
 */
package com.brivevex.tutu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;

public class FragmentPurse2$MenuItemViewHolder_ViewBinding implements Unbinder {
  private FragmentPurse2.MenuItemViewHolder target;

  @UiThread
  public FragmentPurse2$MenuItemViewHolder_ViewBinding(FragmentPurse2.MenuItemViewHolder target, View source) {
    this.target = target;

    // ButterKnife's lookup fails with the quoted description if the id is absent or the view has
    // another type, so the row layout must contain both ids.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iconItemViewView, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textItemViewView, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPurse2.MenuItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.textView = null;

    this.target = null;
  }
}
