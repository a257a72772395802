/*
 * Connects FragmentPOSPayCheck to its layout: it stores the input field into the fragment and
 * routes clicks on the submit button through PosPayCheckClickListener. unbind reverses both steps,
 * and the target is cleared first so that a second call throws IllegalStateException.
 */
package com.brivevex.tutu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;

public class FragmentPOSPayCheck_ViewBinding implements Unbinder {
  private FragmentPOSPayCheck target;

  private View submitBtnView;

  @UiThread
  public FragmentPOSPayCheck_ViewBinding(final FragmentPOSPayCheck target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType fails at bind time if the layout has no such id or the view is
    // not an EditText.
    target.inputNumberEditText = Utils.findRequiredViewAsType(source, R.id.inputNumberEditText, "field 'inputNumberEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onClickByButterknife'");
    submitBtnView = view;
    view.setOnClickListener(new PosPayCheckClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPOSPayCheck target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputNumberEditText = null;

    // The button reference is kept only so that its listener can be removed here.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
