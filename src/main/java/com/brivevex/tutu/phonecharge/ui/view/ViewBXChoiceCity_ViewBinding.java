/*
 * Connects ViewBXChoiceCity to its layout. The constructor finds the next button and the three
 * choice labels by id, stores them in the target's fields and routes their clicks to
 * target.onClick through debouncing listeners. The clicked views are kept so unbind can detach
 * their listeners and clear every field; unbind may run once.
 */
package com.brivevex.tutu.phonecharge.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;

public class ViewBXChoiceCity_ViewBinding implements Unbinder {
  private ViewBXChoiceCity target;

  private View btnNextView;

  private View txtChoicePView;

  private View txtChoiceCView;

  private View txtChoiceSView;

  @UiThread
  public ViewBXChoiceCity_ViewBinding(ViewBXChoiceCity target) {
    // The one-argument form searches the target's own view tree, which is where initView inflated
    // the layout.
    this(target, target);
  }

  @UiThread
  public ViewBXChoiceCity_ViewBinding(final ViewBXChoiceCity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source. The message names the field and
    // method so the failing binding can be identified.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    // castView also checks that the found view is a Button before assigning it.
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextView = view;
    // A debouncing listener ignores rapid repeat clicks, so a double tap on next calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.txt_choice_s, "field 'txtChoiceS' and method 'onClick'");
    target.txtChoiceS = Utils.castView(view, R.id.txt_choice_s, "field 'txtChoiceS'", TextView.class);
    txtChoiceSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewBXChoiceCity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_next = null;
    target.txtChoiceP = null;
    target.txtChoiceC = null;
    target.txtChoiceS = null;

    // Listeners are removed so the views no longer reach the target through the anonymous listener
    // objects.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    txtChoicePView.setOnClickListener(null);
    txtChoicePView = null;
    txtChoiceCView.setOnClickListener(null);
    txtChoiceCView = null;
    txtChoiceSView.setOnClickListener(null);
    txtChoiceSView = null;
  }
}
