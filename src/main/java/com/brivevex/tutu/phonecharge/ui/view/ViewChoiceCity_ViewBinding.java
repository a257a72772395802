/*
 * Connects ViewChoiceCity to its layout. The two choice labels and the change-other button are
 * found, stored in the target and routed to target.onClick through debouncing listeners; the
 * number list and the empty-mention text are only stored. unbind may run once; it clears all five
 * fields and detaches the three listeners.
 */
package com.brivevex.tutu.phonecharge.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;

public class ViewChoiceCity_ViewBinding implements Unbinder {
  private ViewChoiceCity target;

  private View txtChoicePView;

  private View txtChoiceCView;

  private View btnChangeOtherView;

  @UiThread
  public ViewChoiceCity_ViewBinding(ViewChoiceCity target) {
    // The one-argument form looks up the views inside the target itself, where initView inflated
    // the layout.
    this(target, target);
  }

  @UiThread
  public ViewChoiceCity_ViewBinding(final ViewChoiceCity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_choice_p, "field 'txtChoiceP' and method 'onClick'");
    target.txtChoiceP = Utils.castView(view, R.id.txt_choice_p, "field 'txtChoiceP'", TextView.class);
    txtChoicePView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_choice_c, "field 'txtChoiceC' and method 'onClick'");
    target.txtChoiceC = Utils.castView(view, R.id.txt_choice_c, "field 'txtChoiceC'", TextView.class);
    txtChoiceCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType finds and casts in one step; it is used here because the list needs
    // no click listener.
    target.lvShowNumbers = Utils.findRequiredViewAsType(source, R.id.lv_show_numbers, "field 'lvShowNumbers'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_change_other, "field 'btnChangeOther' and method 'onClick'");
    target.btnChangeOther = Utils.castView(view, R.id.btn_change_other, "field 'btnChangeOther'", Button.class);
    btnChangeOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtEmptyMention = Utils.findRequiredViewAsType(source, R.id.txt_empty_mention, "field 'txtEmptyMention'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewChoiceCity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtChoiceP = null;
    target.txtChoiceC = null;
    target.lvShowNumbers = null;
    target.btnChangeOther = null;
    target.txtEmptyMention = null;

    // Removing the listeners drops the views' references to the target held through the anonymous
    // listener objects.
    txtChoicePView.setOnClickListener(null);
    txtChoicePView = null;
    txtChoiceCView.setOnClickListener(null);
    txtChoiceCView = null;
    btnChangeOtherView.setOnClickListener(null);
    btnChangeOtherView = null;
  }
}
