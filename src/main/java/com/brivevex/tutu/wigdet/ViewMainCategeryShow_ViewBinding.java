/*
 * ButterKnife uses this binding for ViewMainCategeryShow. It fills the twelve bound fields and
 * routes taps on txt_main, ll_c1, ll_c2 and ll_c3 to target.onClick through
 * DebouncingOnClickListener. Each clickable view is kept in its own field, so unbind can remove
 * its listener after the target's fields are nulled.
 */
package com.brivevex.tutu.wigdet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;

public class ViewMainCategeryShow_ViewBinding implements Unbinder {
  private ViewMainCategeryShow target;

  /**
   * These are kept apart from the target's fields because unbind nulls those fields before it
   * clears the listeners.
   */
  private View txtMainClickView;
  private View llC1ClickView;
  private View llC2ClickView;
  private View llC3ClickView;

  @UiThread
  public ViewMainCategeryShow_ViewBinding(ViewMainCategeryShow target) {
    this(target, target);
  }

  @UiThread
  public ViewMainCategeryShow_ViewBinding(final ViewMainCategeryShow target, View source) {
    this.target = target;

    View view;
    target.imgMain = Utils.findRequiredViewAsType(source, R.id.img_main, "field 'imgMain'", ImageView.class);
    // A view that is both a field and a click target is found once with findRequiredView and then
    // cast, so one lookup serves both. If the id is missing, the message names both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.txt_main, "field 'txtMain' and method 'onClick'");
    target.txtMain = Utils.castView(view, R.id.txt_main, "field 'txtMain'", TextView.class);
    txtMainClickView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgC1 = Utils.findRequiredViewAsType(source, R.id.img_c1, "field 'imgC1'", ImageView.class);
    target.txtC1 = Utils.findRequiredViewAsType(source, R.id.txt_c1, "field 'txtC1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_c1, "field 'llC1' and method 'onClick'");
    target.llC1 = Utils.castView(view, R.id.ll_c1, "field 'llC1'", LinearLayout.class);
    llC1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgC2 = Utils.findRequiredViewAsType(source, R.id.img_c2, "field 'imgC2'", ImageView.class);
    target.txtC2 = Utils.findRequiredViewAsType(source, R.id.txt_c2, "field 'txtC2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_c2, "field 'llC2' and method 'onClick'");
    target.llC2 = Utils.castView(view, R.id.ll_c2, "field 'llC2'", LinearLayout.class);
    llC2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgC3 = Utils.findRequiredViewAsType(source, R.id.img_c3, "field 'imgC3'", ImageView.class);
    target.txtC3 = Utils.findRequiredViewAsType(source, R.id.txt_c3, "field 'txtC3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_c3, "field 'llC3' and method 'onClick'");
    target.llC3 = Utils.castView(view, R.id.ll_c3, "field 'llC3'", LinearLayout.class);
    llC3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_up is looked up plainly because it is only a field, not a click target.
    target.rl_up = Utils.findRequiredViewAsType(source, R.id.rl_up, "field 'rl_up'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewMainCategeryShow target = this.target;
    // A second call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMain = null;
    target.txtMain = null;
    target.imgC1 = null;
    target.txtC1 = null;
    target.llC1 = null;
    target.imgC2 = null;
    target.txtC2 = null;
    target.llC2 = null;
    target.imgC3 = null;
    target.txtC3 = null;
    target.llC3 = null;
    target.rl_up = null;

    // Removing the listeners stops later taps from reaching a target whose fields are now null.
    txtMainClickView.setOnClickListener(null);
    txtMainClickView = null;
    llC1ClickView.setOnClickListener(null);
    llC1ClickView = null;
    llC2ClickView.setOnClickListener(null);
    llC2ClickView = null;
    llC3ClickView.setOnClickListener(null);
    llC3ClickView = null;
  }
}
