/*
 * Looks up BuyPhoneNumberActivity's seven required views under a root view and stores them into
 * its package-visible fields. Each lookup throws, naming the field, if the id is missing or the
 * view has a different type. unbind sets every one of those fields back to null and refuses a
 * second call.
 */
package com.brivevex.tutu.phonecharge.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivevex.tutu.R;
import com.brivevex.tutu.wigdet.ComViewPager;
import com.brivevex.tutu.wigdet.TitleView;

public class BuyPhoneNumberActivity_ViewBinding implements Unbinder {
  private BuyPhoneNumberActivity activity;

  @UiThread
  public BuyPhoneNumberActivity_ViewBinding(BuyPhoneNumberActivity activity) {
    // Uses the window's decor view as the root, so it must run after setContentView has placed the
    // layout.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public BuyPhoneNumberActivity_ViewBinding(BuyPhoneNumberActivity target, View source) {
    this.activity = target;

    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", TitleView.class);
    target.rbCity = Utils.findRequiredViewAsType(source, R.id.rb_city, "field 'rbCity'", RadioButton.class);
    target.rbNumber = Utils.findRequiredViewAsType(source, R.id.rb_number, "field 'rbNumber'", RadioButton.class);
    target.rbInfo = Utils.findRequiredViewAsType(source, R.id.rb_info, "field 'rbInfo'", RadioButton.class);
    target.rgCharge = Utils.findRequiredViewAsType(source, R.id.rg_charge, "field 'rgCharge'", RadioGroup.class);
    target.vpBuyCard = Utils.findRequiredViewAsType(source, R.id.vp_buy_card, "field 'vpBuyCard'", ComViewPager.class);
    target.btnTogo = Utils.findRequiredViewAsType(source, R.id.btn_togo, "field 'btnTogo'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyPhoneNumberActivity target = this.activity;
    // A second unbind is rejected; clearing the reference first makes every later call reach this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // After this, any use of these fields in the activity sees null.
    target.titleview = null;
    target.rbCity = null;
    target.rbNumber = null;
    target.rbInfo = null;
    target.rgCharge = null;
    target.vpBuyCard = null;
    target.btnTogo = null;
  }
}
