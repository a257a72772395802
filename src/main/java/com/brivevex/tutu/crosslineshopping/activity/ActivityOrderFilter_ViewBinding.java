/*
 * Wires seven TextViews of ActivityOrderFilter to its fields and sends their clicks to the
 * activity's onClick, using one debouncing listener class per view. The constructor looks up each
 * view by id in the source view, casts it into the activity field, keeps the raw View in a private
 * field, and attaches that view's listener. unbind later uses the kept Views to detach the
 * listeners. Binding must happen before unbind, and unbind works only once, because a second call
 * finds target null and throws.
 */
package com.brivevex.tutu.crosslineshopping.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;

public class ActivityOrderFilter_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the bindings as released.
   */
  private ActivityOrderFilter target;

  private View allView;

  private View refundView;

  private View notPayView;

  private View closedView;

  private View notReceivedView;

  private View notConfirmView;

  private View finishedView;

  @UiThread
  public ActivityOrderFilter_ViewBinding(ActivityOrderFilter target) {
    // The one-argument form searches the activity window's decor view, so ids are looked up across
    // the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityOrderFilter_ViewBinding(final ActivityOrderFilter target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the text names the field and
    // method that needed it, for that error.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'onClick'");
    target.tv_all = Utils.castView(view, R.id.tv_all, "field 'tv_all'", TextView.class);
    // The raw View is kept so unbind can still clear its listener after the activity field has
    // been nulled.
    allView = view;
    // Each listener holds this binding and the activity and calls target.onClick(view), so onClick
    // must tell the seven views apart by the view it receives.
    view.setOnClickListener(new OrderFilterAllClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_refund, "field 'tv_refund' and method 'onClick'");
    target.tv_refund = Utils.castView(view, R.id.tv_refund, "field 'tv_refund'", TextView.class);
    refundView = view;
    view.setOnClickListener(new OrderFilterRefundClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_not_pay, "field 'tv_not_pay' and method 'onClick'");
    target.tv_not_pay = Utils.castView(view, R.id.tv_not_pay, "field 'tv_not_pay'", TextView.class);
    notPayView = view;
    view.setOnClickListener(new OrderFilterNotPayClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_closed, "field 'tv_closed' and method 'onClick'");
    target.tv_closed = Utils.castView(view, R.id.tv_closed, "field 'tv_closed'", TextView.class);
    closedView = view;
    view.setOnClickListener(new OrderFilterClosedClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_not_received, "field 'tv_not_received' and method 'onClick'");
    target.tv_not_received = Utils.castView(view, R.id.tv_not_received, "field 'tv_not_received'", TextView.class);
    notReceivedView = view;
    view.setOnClickListener(new OrderFilterNotReceivedClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_not_confirm, "field 'tv_not_confirm' and method 'onClick'");
    target.tv_not_confirm = Utils.castView(view, R.id.tv_not_confirm, "field 'tv_not_confirm'", TextView.class);
    notConfirmView = view;
    view.setOnClickListener(new OrderFilterNotConfirmClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_finished, "field 'tv_finished' and method 'onClick'");
    target.tv_finished = Utils.castView(view, R.id.tv_finished, "field 'tv_finished'", TextView.class);
    finishedView = view;
    view.setOnClickListener(new OrderFilterFinishedClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityOrderFilter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled makes any later unbind call fail at the check
    // above.
    this.target = null;

    target.tv_all = null;
    target.tv_refund = null;
    target.tv_not_pay = null;
    target.tv_closed = null;
    target.tv_not_received = null;
    target.tv_not_confirm = null;
    target.tv_finished = null;

    // Detaching the listeners drops the views' references to listeners that hold the activity.
    allView.setOnClickListener(null);
    allView = null;
    refundView.setOnClickListener(null);
    refundView = null;
    notPayView.setOnClickListener(null);
    notPayView = null;
    closedView.setOnClickListener(null);
    closedView = null;
    notReceivedView.setOnClickListener(null);
    notReceivedView = null;
    notConfirmView.setOnClickListener(null);
    notConfirmView = null;
    finishedView.setOnClickListener(null);
    finishedView = null;
  }
}
