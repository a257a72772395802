/*
 * Binds a ViewChoiceStore to its layout and undoes the binding in unbind. The constructor looks up
 * txtChoiceS, txtChoiceT and llShowTc under the source view, assigns them to the target's fields,
 * and attaches click listeners to the two text views. Lookups go through Utils.findRequiredView,
 * which fails at bind time when an id is absent. The text views are also kept in fields here, so
 * unbind can detach their listeners after the target's fields are cleared.
 */
package com.brivevex.tutu.phonecharge.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;

public class ViewChoiceStore_ViewBinding implements Unbinder {
  private ViewChoiceStore target;

  private View txtChoiceSView;

  private View txtChoiceTView;

  @UiThread
  public ViewChoiceStore_ViewBinding(ViewChoiceStore target) {
    // The ViewChoiceStore serves as its own source, so the lookups search its children.
    this(target, target);
  }

  @UiThread
  public ViewChoiceStore_ViewBinding(final ViewChoiceStore target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_choice_s, "field 'txtChoiceS' and method 'onClick'");
    target.txtChoiceS = Utils.castView(view, R.id.txt_choice_s, "field 'txtChoiceS'", TextView.class);
    txtChoiceSView = view;
    view.setOnClickListener(new ViewChoiceStoreChoiceSClick(this, target));
    view = Utils.findRequiredView(source, R.id.txt_choice_t, "field 'txtChoiceT' and method 'onClick'");
    target.txtChoiceT = Utils.castView(view, R.id.txt_choice_t, "field 'txtChoiceT'", TextView.class);
    txtChoiceTView = view;
    view.setOnClickListener(new ViewChoiceStoreChoiceTClick(this, target));
    target.llShowTc = Utils.findRequiredViewAsType(source, R.id.ll_show_tc, "field 'llShowTc'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewChoiceStore target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtChoiceS = null;
    target.txtChoiceT = null;
    target.llShowTc = null;

    txtChoiceSView.setOnClickListener(null);
    txtChoiceSView = null;
    txtChoiceTView.setOnClickListener(null);
    txtChoiceTView = null;
  }
}
