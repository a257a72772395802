/*
 * Binds the month-bill fragment's views to its fields and sends touch events on the date text and
 * on the minus and plus date icons to the fragment's onTouch. The constructor finds each required
 * view in the source view, assigns it to the target, and keeps the three touch-enabled views so
 * that unbind can detach their listeners. unbind clears the fields and listeners and may run only
 * once, because a second call throws.
 */
package com.brivevex.tutu.ui;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.ui.customeview.purse.DayBillViewPurse;
import com.brivevex.tutu.ui.customeview.purse.MonthCheConBillViewPurse;
import com.brivevex.tutu.ui.customeview.purse.MonthConRetBillViewPurse;
import com.brivevex.tutu.ui.customeview.purse.MonthProRetRefBillViewPurse;

public class FragmentMonthBill_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value here means the bindings were already
   * cleared.
   */
  private FragmentMonthBill target;

  private View viewDateText;

  private View viewDateMinus;

  private View viewDatePlus;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public FragmentMonthBill_ViewBinding(final FragmentMonthBill target, View source) {
    this.target = target;

    View view;
    // The description string goes into findRequiredView's exception when the id is missing, so a
    // layout without dateTextView fails at binding time rather than later.
    view = Utils.findRequiredView(source, R.id.dateTextView, "field 'txtDate' and method 'onTouch'");
    target.txtDate = Utils.castView(view, R.id.dateTextView, "field 'txtDate'", TextView.class);
    viewDateText = view;
    // Returning the fragment's result lets the fragment decide whether the touch is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    target.monthCheConBillView = Utils.findRequiredViewAsType(source, R.id.monthCheConBillView, "field 'monthCheConBillView'", MonthCheConBillViewPurse.class);
    target.monthProRetRefBillView = Utils.findRequiredViewAsType(source, R.id.monthProRetRefBillView, "field 'monthProRetRefBillView'", MonthProRetRefBillViewPurse.class);
    target.monthConRetBillView = Utils.findRequiredViewAsType(source, R.id.MonthConRetBillViewPurse, "field 'monthConRetBillView'", MonthConRetBillViewPurse.class);
    target.dayWithdrawBillView = Utils.findRequiredViewAsType(source, R.id.dayWithdrawBillView, "field 'dayWithdrawBillView'", DayBillViewPurse.class);
    // The minus and plus icons have no field on the fragment. Only their touch listener is bound,
    // and the view is kept here so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.img_date_minus, "method 'onTouch'");
    viewDateMinus = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_date_plus, "method 'onTouch'");
    viewDatePlus = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMonthBill target = this.target;
    // Guards against a second unbind, since this.target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDate = null;
    target.monthCheConBillView = null;
    target.monthProRetRefBillView = null;
    target.monthConRetBillView = null;
    target.dayWithdrawBillView = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the fragment.
    viewDateText.setOnTouchListener(null);
    viewDateText = null;
    viewDateMinus.setOnTouchListener(null);
    viewDateMinus = null;
    viewDatePlus.setOnTouchListener(null);
    viewDatePlus = null;
  }
}
