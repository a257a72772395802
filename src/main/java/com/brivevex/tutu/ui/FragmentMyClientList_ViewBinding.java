/*
 * Binds FragmentMyClientList's annotated views and its back-button handler to a layout, and undoes
 * that in unbind. The constructor finds each view by id and fails if one is missing or has the
 * wrong type. It wires the back button through a debouncing listener to onClickByButterKnife.
 * unbind clears the target, the bound fields and the click listener, and a second call throws.
 */
package com.brivevex.tutu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;

public class FragmentMyClientList_ViewBinding implements Unbinder {
  private FragmentMyClientList target;

  /**
   * Kept so that unbind can remove the listener set on it.
   */
  private View viewBackBtn;

  @UiThread
  public FragmentMyClientList_ViewBinding(final FragmentMyClientList target, View source) {
    this.target = target;

    View view;
    target.clientNumberTextView = Utils.findRequiredViewAsType(source, R.id.clientNumberTextView, "field 'clientNumberTextView'", TextView.class);
    target.newClientNumber = Utils.findRequiredViewAsType(source, R.id.newClientNumber, "field 'newClientNumber'", TextView.class);
    target.clientListContainer = Utils.findRequiredViewAsType(source, R.id.clientListContainer, "field 'clientListContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onClickByButterKnife'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByButterKnife(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMyClientList target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clientNumberTextView = null;
    target.newClientNumber = null;
    target.clientListContainer = null;

    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
  }
}
