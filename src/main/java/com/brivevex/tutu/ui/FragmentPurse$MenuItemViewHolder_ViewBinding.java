/*
 * Generated ButterKnife binding for FragmentPurse.MenuItemViewHolder: the constructor fills the
 * holder's icon and text fields from the row view, and unbind() clears them again.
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

public class FragmentPurse$MenuItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set to null by unbind(), which is how a second unbind() is detected.
   */
  private FragmentPurse.MenuItemViewHolder target;

  @UiThread
  public FragmentPurse$MenuItemViewHolder_ViewBinding(FragmentPurse.MenuItemViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.iconItemViewView, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textItemViewView, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPurse.MenuItemViewHolder target = this.target;
    // A second unbind() fails here instead of silently clearing fields of a holder that is already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}
