/*
 * Connects ActivityPayOkNew's two buttons to its fields and its click handler, and undoes that on
 * unbind. The constructor finds each required view by id and stores it both in the target's field
 * and in a field of its own. It routes clicks through a DebouncingOnClickListener to
 * target.onClick. unbind clears the target's fields and both listeners, and the stored target
 * doubles as a once-only flag.
 */
package com.brivevex.tutu.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;

public class ActivityPayOkNew_ViewBinding implements Unbinder {
  private ActivityPayOkNew target;

  private View buyView;
  private View backView;

  @UiThread
  public ActivityPayOkNew_ViewBinding(ActivityPayOkNew target) {
    // Using the decor view as the search root means the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPayOkNew_ViewBinding(final ActivityPayOkNew target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is not found in the layout.
    view = Utils.findRequiredView(source, R.id.btn_go_buy, "field 'btnGoBuy' and method 'onClick'");
    target.btnGoBuy = Utils.castView(view, R.id.btn_go_buy, "field 'btnGoBuy'", Button.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_back, "field 'btnGoBack' and method 'onClick'");
    target.btnGoBack = Utils.castView(view, R.id.btn_go_back, "field 'btnGoBack'", Button.class);
    backView = view;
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
    ActivityPayOkNew target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGoBuy = null;
    target.btnGoBack = null;

    buyView.setOnClickListener(null);
    buyView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
