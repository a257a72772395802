/*
 * Fills and clears the four view fields of a FragmentDayBill.MenuItemViewHolder. The constructor
 * looks up each id in the given row view and assigns the matching holder field. A view that is
 * missing or of the wrong type fails there, through Butter Knife's Utils.
 */
package com.brivevex.tutu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;

public class FragmentDayBill$MenuItemViewHolder_ViewBinding implements Unbinder {
  private FragmentDayBill.MenuItemViewHolder target;

  @UiThread
  public FragmentDayBill$MenuItemViewHolder_ViewBinding(FragmentDayBill.MenuItemViewHolder target,
      View source) {
    this.target = target;

    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.itemContainer, "field 'itemContainer'", LinearLayout.class);
    target.iconItemViewContainer = Utils.findRequiredViewAsType(source, R.id.iconItemViewContainer, "field 'iconItemViewContainer'", LinearLayout.class);
    target.textItemViewContainer = Utils.findRequiredViewAsType(source, R.id.textItemViewContainer, "field 'textItemViewContainer'", LinearLayout.class);
    target.textItemViewView = Utils.findRequiredViewAsType(source, R.id.textItemViewView, "field 'textItemViewView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentDayBill.MenuItemViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContainer = null;
    target.iconItemViewContainer = null;
    target.textItemViewContainer = null;
    target.textItemViewView = null;
  }
}
