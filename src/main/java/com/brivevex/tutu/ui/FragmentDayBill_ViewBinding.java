/*
 * Binds FragmentDayBill's txtDate and dayBillView and attaches touch listeners to the date label
 * and to the minus and plus images. Each listener gets this binding and the fragment. The three
 * views are kept in fields so unbind can remove their listeners.
 */
package com.brivevex.tutu.ui;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.ui.customeview.purse.DayBillViewPurse;

public class FragmentDayBill_ViewBinding implements Unbinder {
  private FragmentDayBill target;

  private View dateTextViewTouch;

  private View minusButtonTouch;

  private View plusButtonTouch;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public FragmentDayBill_ViewBinding(final FragmentDayBill target, View source) {
    this.target = target;

    // The date label is both a bound field and a touch source, so one lookup serves both, and the
    // result is then cast to TextView.
    View view = Utils.findRequiredView(source, R.id.dateTextView, "field 'txtDate' and method 'onTouch'");
    target.txtDate = Utils.castView(view, R.id.dateTextView, "field 'txtDate'", TextView.class);
    dateTextViewTouch = view;
    view.setOnTouchListener(new DayBillTouchListener(this, target));
    target.dayBillView = Utils.findRequiredViewAsType(source, R.id.dayBillView, "field 'dayBillView'", DayBillViewPurse.class);
    view = Utils.findRequiredView(source, R.id.img_date_minus, "method 'onTouch'");
    minusButtonTouch = view;
    view.setOnTouchListener(new DayBillTouchForwarder(this, target));
    view = Utils.findRequiredView(source, R.id.img_date_plus, "method 'onTouch'");
    plusButtonTouch = view;
    view.setOnTouchListener(new DayBillTouchRelay(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentDayBill target = this.target;
    // target is nulled on the first unbind, so a second call throws before any field or listener
    // is touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDate = null;
    target.dayBillView = null;

    // Each listener is removed before its view reference is dropped.
    dateTextViewTouch.setOnTouchListener(null);
    dateTextViewTouch = null;
    minusButtonTouch.setOnTouchListener(null);
    minusButtonTouch = null;
    plusButtonTouch.setOnTouchListener(null);
    plusButtonTouch = null;
  }
}
